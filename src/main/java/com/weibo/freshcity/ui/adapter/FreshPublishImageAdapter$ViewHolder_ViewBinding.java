/*
 * Binds a FreshPublishImageAdapter row holder's two ImageView fields to the views with matching
 * ids in an inflated row, and clears them again on unbind.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class FreshPublishImageAdapter$ViewHolder_ViewBinding<T extends FreshPublishImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FreshPublishImageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from source or its view is not an ImageView,
    // so a layout mismatch shows up at bind time.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.btnText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'btnText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.btnText = null;

    this.target = null;
  }
}
