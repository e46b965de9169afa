/*
 * Binds the three view fields of a HandpickFragment.HeaderHolder by id when constructed, and fails
 * if any required view is missing from the source. unbind clears those fields and the target so
 * the views can be released. A second unbind throws IllegalStateException because the target is
 * already null.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;

public class HandpickFragment$HeaderHolder_ViewBinding<T extends HandpickFragment.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread public HandpickFragment$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.sale_layout, "field 'layout'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.sale_list, "field 'list'", BaseRecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.sale_list_divider, "field 'divider'");
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.list = null;
    target.divider = null;

    this.target = null;
  }
}
