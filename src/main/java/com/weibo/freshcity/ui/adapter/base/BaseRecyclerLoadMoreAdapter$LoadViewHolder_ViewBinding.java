/*
 * Binds the three views of a BaseRecyclerLoadMoreAdapter footer holder by id, failing with the
 * quoted field name when one is missing. unbind clears the same fields and detaches the binding.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class BaseRecyclerLoadMoreAdapter$LoadViewHolder_ViewBinding<T extends BaseRecyclerLoadMoreAdapter.LoadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRecyclerLoadMoreAdapter$LoadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.load_more_layout, "field 'layout'");
    target.loadProgress = Utils.findRequiredView(source, R.id.load_more_progress, "field 'loadProgress'");
    target.loadText = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'loadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.loadProgress = null;
    target.loadText = null;

    this.target = null;
  }
}
