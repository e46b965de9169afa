/*
 * Hooks an ImageSelectAdapter cell holder's picture and check-mark ImageView fields to the cell's
 * views by id, and releases them on unbind.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class ImageSelectAdapter$ViewHolder_ViewBinding<T extends ImageSelectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageSelectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here at bind time rather than leaving a
    // null field.
    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image'", ImageView.class);
    target.checkBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_check, "field 'checkBox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.checkBox = null;

    this.target = null;
  }
}
