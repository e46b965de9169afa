/*
 * Connects a DiscoverFragment's refresh layout and list view to the views with those ids under its
 * content view, checking each view's type, and undoes that on unbind. The fragment binds in
 * initViews before using either field, and once unbind has cleared the target, calling it again
 * throws IllegalStateException.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mFeaturesListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mFeaturesListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mFeaturesListView = null;

    this.target = null;
  }
}
