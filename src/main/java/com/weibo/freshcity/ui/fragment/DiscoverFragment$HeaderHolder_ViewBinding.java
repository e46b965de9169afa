/*
 * Fills a DiscoverFragment.HeaderHolder's six header fields from views found by id under a source
 * view, and nulls them on unbind. The ViewStub, ListView, CustomComposeView and CardTitle lookups
 * also check the view's class, so a layout whose id points at another view type fails at bind time
 * rather than at first use. unbind must run at most once: it clears the target reference, and a
 * repeat call finds it null and throws IllegalStateException.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.CustomComposeView;

public class DiscoverFragment$HeaderHolder_ViewBinding<T extends DiscoverFragment.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverFragment$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // classLayout is bound while still an uninflated ViewStub; HeaderHolder.setupClassLayout later
    // chooses its layout and inflates it, after which the stub is no longer in the view hierarchy.
    target.classLayout = Utils.findRequiredViewAsType(source, R.id.in_class_layout, "field 'classLayout'", ViewStub.class);
    target.mHotTagLayout = Utils.findRequiredView(source, R.id.in_tag_layout, "field 'mHotTagLayout'");
    target.mHotTagListView = Utils.findRequiredViewAsType(source, R.id.lv_hot_tag, "field 'mHotTagListView'", ListView.class);
    target.mHotTradeAreaLayout = Utils.findRequiredView(source, R.id.in_hot_layout, "field 'mHotTradeAreaLayout'");
    target.mHotTradeAreaView = Utils.findRequiredViewAsType(source, R.id.lv_hot_area, "field 'mHotTradeAreaView'", CustomComposeView.class);
    target.mFeatureTitle = Utils.findRequiredViewAsType(source, R.id.features_block_title, "field 'mFeatureTitle'", CardTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classLayout = null;
    target.mHotTagLayout = null;
    target.mHotTagListView = null;
    target.mHotTradeAreaLayout = null;
    target.mHotTradeAreaView = null;
    target.mFeatureTitle = null;

    this.target = null;
  }
}
