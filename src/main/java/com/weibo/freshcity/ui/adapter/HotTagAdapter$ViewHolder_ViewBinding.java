/*
 * Attaches a HotTagAdapter row holder's image and title fields to the views inside an inflated
 * row, looked up by id and type, and nulls them on unbind.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class HotTagAdapter$ViewHolder_ViewBinding<T extends HotTagAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotTagAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once when its id is absent from source or the view found has another
    // type.
    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hot_tag_image, "field 'image'", ImageView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hot_tag_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;

    this.target = null;
  }
}
