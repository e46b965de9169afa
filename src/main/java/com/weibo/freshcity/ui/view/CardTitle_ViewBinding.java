/*
 * Binds a CardTitle's five child view fields to views found by id under a source view, and clears
 * them again. Each lookup throws if the id is missing or the view is not the required ImageView or
 * TextView. unbind nulls the fields and the held target, and a second call throws
 * IllegalStateException.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class CardTitle_ViewBinding<T extends CardTitle> implements Unbinder {
  protected T target;

  @UiThread
  public CardTitle_ViewBinding(T target, View source) {
    this.target = target;

    target.mEnterView = Utils.findRequiredViewAsType(source, R.id.card_title_enter, "field 'mEnterView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.card_title_text, "field 'mTitleView'", TextView.class);
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.card_title_more, "field 'mMoreView'", TextView.class);
    target.mDividerTop = Utils.findRequiredViewAsType(source, R.id.card_title_divider_top, "field 'mDividerTop'", ImageView.class);
    target.mDividerBottom = Utils.findRequiredViewAsType(source, R.id.card_title_divider_bottom, "field 'mDividerBottom'", ImageView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEnterView = null;
    target.mTitleView = null;
    target.mMoreView = null;
    target.mDividerTop = null;
    target.mDividerBottom = null;

    this.target = null;
  }
}
