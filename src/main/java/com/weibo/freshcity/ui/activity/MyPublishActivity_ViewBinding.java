/*
 * Fills MyPublishActivity's swipe layout and list view fields from a source view, and nulls them
 * again on unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class MyPublishActivity_ViewBinding<T extends MyPublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; a missing view or one of another type makes the lookup throw,
    // naming the field.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
