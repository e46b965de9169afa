/*
 * Connects a CreditToast's five view fields to views found by id inside a source view, and clears
 * those fields again on unbind.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class CreditToast_ViewBinding<T extends CreditToast> implements Unbinder {
  protected T target;

  @UiThread
  public CreditToast_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the found view has another type,
    // so the layout must contain all five ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.credit_toast_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.credit_toast_text_1, "field 'titleView'", TextView.class);
    target.secondLineView = Utils.findRequiredViewAsType(source, R.id.credit_toast_text_2, "field 'secondLineView'", TextView.class);
    target.thirdLineView = Utils.findRequiredViewAsType(source, R.id.credit_toast_text_3, "field 'thirdLineView'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.credit_toast_layout, "field 'layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is nulled at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.titleView = null;
    target.secondLineView = null;
    target.thirdLineView = null;
    target.layout = null;

    this.target = null;
  }
}
