/*
 * Connects CouponsActivity's three view fields to the views with matching IDs under a root view,
 * and later clears them. The constructor fails if any of those views is absent or of another type.
 * unbind nulls the fields and the stored target, so a second call throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class CouponsActivity_ViewBinding<T extends CouponsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the failure message when the view is missing or of another
    // type.
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.coupons_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ViewStub.class);
    target.mListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_coupons, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mListView = null;

    this.target = null;
  }
}
