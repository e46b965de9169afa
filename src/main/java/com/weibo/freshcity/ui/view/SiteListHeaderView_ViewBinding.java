/*
 * Assigns SiteListHeaderView's city label and site list from a root view by resource id, and sets
 * both back to null on unbind.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.NoScrollListView;

public class SiteListHeaderView_ViewBinding<T extends SiteListHeaderView> implements Unbinder {
  protected T target;

  @UiThread
  public SiteListHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.mCurCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mCurCity'", TextView.class);
    // The list must be a NoScrollListView; a view of any other type under that id makes the bind
    // throw.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.nlv_site_hot_list, "field 'mListView'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCurCity = null;
    target.mListView = null;

    this.target = null;
  }
}
