/*
 * Fills the five view fields of a PointHuodongAdapter.ViewHolder from an inflated row and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor locates this class by its
 * name and calls this constructor with the holder and the row view.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class PointHuodongAdapter$ViewHolder_ViewBinding<T extends PointHuodongAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PointHuodongAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and throws an exception naming the field if the view is
    // missing or has another type, so the row layout must contain all five ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.exchange_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.exchange_title, "field 'title'", TextView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.exchange_des_text, "field 'desText'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.exchange_button, "field 'button'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.item_huodong_my_point_point, "field 'point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws here, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.desText = null;
    target.button = null;
    target.point = null;

    this.target = null;
  }
}
