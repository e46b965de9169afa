/*
 * Binds the refresh layout and the list of a FeatureListActivity by their resource IDs, checking
 * each view's type. unbind later nulls both fields and the stored target, and a second unbind
 * throws because the bindings are already cleared.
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

public class FeatureListActivity_ViewBinding<T extends FeatureListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeatureListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feature_list_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.feature_list, "field 'mListView'", ListView.class);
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
