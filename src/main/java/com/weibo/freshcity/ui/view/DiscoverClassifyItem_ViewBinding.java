/*
 * Connects a DiscoverClassifyItem's three view fields to views found by id in a source view, and
 * clears them on unbind.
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

public class DiscoverClassifyItem_ViewBinding<T extends DiscoverClassifyItem> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverClassifyItem_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, including the custom
    // letter-spacing text view.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleEn = Utils.findRequiredViewAsType(source, R.id.tv_title_en, "field 'mTvTitleEn'", LetterSpacingTextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTitleEn = null;
    target.mImg = null;

    this.target = null;
  }
}
