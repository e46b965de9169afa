/*
 * Fills the view fields of a HuodongExchangeItem.ViewHolder from an inflated row and clears them
 * again. The constructor looks up each view by its id inside source and casts it to the field's
 * type, and ButterKnife's Utils reports the quoted field description when a required view is
 * missing. unbind works only once after construction: the second call finds target null and throws
 * IllegalStateException.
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

public class HuodongExchangeItem$ViewHolder_ViewBinding<T extends HuodongExchangeItem.ViewHolder>
        implements Unbinder {
  protected T target;

  @UiThread
  public HuodongExchangeItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.exchange_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.exchange_title, "field 'title'", TextView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.exchange_des_text, "field 'desText'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.exchange_button, "field 'button'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.desText = null;
    target.button = null;
    target.divider = null;

    this.target = null;
  }
}
