/*
 * Binds the four footer views of a BaseLoadMoreAdapter load-more holder from its inflated layout
 * and releases them again. The constructor looks each view up by id. A missing view fails with the
 * quoted field description. unbind nulls the same fields so the holder stops referencing the
 * views.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class BaseLoadMoreAdapter$LoadViewHolder_ViewBinding<T extends BaseLoadMoreAdapter.LoadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BaseLoadMoreAdapter$LoadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.load_more_background, "field 'layout'");
    target.loadView = Utils.findRequiredView(source, R.id.load_more_layout, "field 'loadView'");
    target.loadProgress = Utils.findRequiredView(source, R.id.load_more_progress, "field 'loadProgress'");
    target.loadText = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'loadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding: a second call finds target already null and throws instead of
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.loadView = null;
    target.loadProgress = null;
    target.loadText = null;

    this.target = null;
  }
}
