/*
 * Fills a tab holder's label and badge text views from its tab view. unbind sets both fields and
 * the held target to null, and calling unbind a second time throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class MainActivity$TabItemHolder_ViewBinding<T extends MainActivity.TabItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity$TabItemHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Both views are required; a missing id or a wrong view type stops the binding with an error
    // naming the field.
    target.item = Utils.findRequiredViewAsType(source, R.id.tab_item, "field 'item'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item = null;
    target.message = null;

    this.target = null;
  }
}
