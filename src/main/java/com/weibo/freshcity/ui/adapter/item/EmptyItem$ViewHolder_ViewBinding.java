/*
 * Connects the empty-state row to EmptyItem.ViewHolder. The constructor finds the container, icon
 * and text views by id in the given root. unbind nulls the three fields and the target, after
 * which another unbind throws.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import butterknife.internal.Utils;

public class EmptyItem$ViewHolder_ViewBinding<T extends EmptyItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmptyItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // layout is kept as a plain View, since only its layout params are changed.
    target.layout = Utils.findRequiredView(source, R.id.empty_layout, "field 'layout'");
    target.image = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.image = null;
    target.text = null;

    this.target = null;
  }
}
