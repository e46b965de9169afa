/*
 * Wires the card title view into CardTitleItem.ViewHolder. The constructor looks up the required
 * view by id and stores it in the holder's field. unbind clears that field and the target, so
 * calling unbind a second time throws.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CardTitle;
import butterknife.internal.Utils;

public class CardTitleItem$ViewHolder_ViewBinding<T extends CardTitleItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardTitleItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title_shop, "field 'cardTitle'", CardTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardTitle = null;

    this.target = null;
  }
}
