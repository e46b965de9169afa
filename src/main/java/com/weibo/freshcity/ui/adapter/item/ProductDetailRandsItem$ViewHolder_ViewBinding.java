/*
 * Connects the image, title, two price views and bottom line of a
 * ProductDetailRandsItem.ViewHolder to their views by id, and nulls them on unbind.
 * findRequiredViewAsType checks each typed view, while bottomLine is taken as a plain View. A
 * missing id makes ButterKnife throw with the quoted field description. unbind is single-use: it
 * leaves target null, so a repeat call throws IllegalStateException.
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

public class ProductDetailRandsItem$ViewHolder_ViewBinding<T extends ProductDetailRandsItem.ViewHolder>
        implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailRandsItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.sellingPrice = Utils.findRequiredViewAsType(source, R.id.tv_selling_price, "field 'sellingPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'originalPrice'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.sellingPrice = null;
    target.originalPrice = null;
    target.bottomLine = null;

    this.target = null;
  }
}
