/*
 * Connects a BaseDialog to the views of its layout and later disconnects it. The constructor finds
 * eight views under the given source view by id and stores them in the dialog's fields, three of
 * them cast to TextView or FrameLayout. unbind clears the same fields and drops the held dialog,
 * so it works once per binding.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class BaseDialog_ViewBinding<T extends BaseDialog> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public BaseDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, and the typed lookups also throw if the
    // view has another type, so the layout must contain all eight ids.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitleView'", TextView.class);
    target.mTitleDivider = Utils.findRequiredView(source, R.id.dialog_title_divider, "field 'mTitleDivider'");
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'mContainer'", FrameLayout.class);
    target.mButtonBarDivider = Utils.findRequiredView(source, R.id.dialog_button_bar_divider, "field 'mButtonBarDivider'");
    target.mButtonLayout = Utils.findRequiredView(source, R.id.dialog_button_layout, "field 'mButtonLayout'");
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.dialog_left_button, "field 'mLeftButton'", TextView.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.dialog_right_button, "field 'mRightButton'", TextView.class);
    target.mButtonDivider = Utils.findRequiredView(source, R.id.dialog_button_divider, "field 'mButtonDivider'");
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mTitleDivider = null;
    target.mContainer = null;
    target.mButtonBarDivider = null;
    target.mButtonLayout = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mButtonDivider = null;

    this.target = null;
  }
}
