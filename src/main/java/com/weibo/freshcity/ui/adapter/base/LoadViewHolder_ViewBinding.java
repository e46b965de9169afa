/*
 * Binds the three load-more footer views of a LoadViewHolder by id, and fails if a required view
 * is missing or the label is of the wrong type. unbind sets those fields and the target reference
 * to null, so a second unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import butterknife.internal.Utils;

public class LoadViewHolder_ViewBinding<T extends LoadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LoadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.load_more_layout, "field 'layout'");
    target.progress = Utils.findRequiredView(source, R.id.load_more_progress, "field 'progress'");
    target.text = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.progress = null;
    target.text = null;

    this.target = null;
  }
}
