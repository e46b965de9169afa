/*
 * Binds the refresh layout and the scrolling list of a FeatureActivity by their resource IDs,
 * checking each view's type. unbind later nulls both fields and the stored target, and a second
 * unbind throws because the bindings are already cleared.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ScrollListView;

public class FeatureActivity_ViewBinding<T extends FeatureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeatureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ScrollListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;

    // With the target dropped, any later unbind fails the null check above.
    this.target = null;
  }
}
