/*
 * Connects EditActivity's edit field and tip label to the views with matching IDs under a root
 * view, failing if either view is absent or of another type. unbind nulls both fields and the
 * stored target, so a second unbind throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class EditActivity_ViewBinding<T extends EditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mEditTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_tip, "field 'mEditTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mEditTip = null;

    this.target = null;
  }
}
