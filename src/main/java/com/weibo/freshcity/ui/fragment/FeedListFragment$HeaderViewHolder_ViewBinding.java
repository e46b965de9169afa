/*
 * Looks up the recycler_view child in a given root, stores it in the header holder's field, and
 * nulls that field on unbind. Unbind drops the target reference, so a second call throws instead
 * of clearing twice.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;

public class FeedListFragment$HeaderViewHolder_ViewBinding<T extends FeedListFragment.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedListFragment$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails instead of returning null when the layout lacks this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
