/*
 * Wires the seven views of a HuodongPriceItem.ViewHolder to its fields by id and clears them on
 * unbind. Views with a concrete class use findRequiredViewAsType with that class, and divider uses
 * findRequiredView. When an id is missing, ButterKnife raises an error that quotes the field
 * description. After unbind, target is null, so calling unbind a second time throws
 * IllegalStateException instead of clearing anything.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.AdjustTextSizeTextView;

public class HuodongPriceItem$ViewHolder_ViewBinding<T extends HuodongPriceItem.ViewHolder>
        implements Unbinder {
  protected T target;

  @UiThread
  public HuodongPriceItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.card_sell_image, "field 'image'", ImageView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.card_sell_image_overlay, "field 'overlay'", ImageView.class);
    // title is looked up as AdjustTextSizeTextView, so the layout view with this id has to be of
    // that class.
    target.title = Utils.findRequiredViewAsType(source, R.id.card_sell_title, "field 'title'", AdjustTextSizeTextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.card_sell_price_old, "field 'priceOld'", TextView.class);
    target.priceNew = Utils.findRequiredViewAsType(source, R.id.card_sell_price_new, "field 'priceNew'", TextView.class);
    target.sellTime = Utils.findRequiredViewAsType(source, R.id.card_sell_time, "field 'sellTime'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.overlay = null;
    target.title = null;
    target.priceOld = null;
    target.priceNew = null;
    target.sellTime = null;
    target.divider = null;

    this.target = null;
  }
}
