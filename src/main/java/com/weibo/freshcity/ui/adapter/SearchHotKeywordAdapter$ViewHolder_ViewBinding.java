/*
 * Binds the text view of a hot-keyword chip to its ViewHolder through ButterKnife. The constructor
 * resolves the required id as a TextView, and unbind nulls the field and target, throwing on a
 * repeated call.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class SearchHotKeywordAdapter$ViewHolder_ViewBinding<T extends SearchHotKeywordAdapter.ViewHolder> implements
    Unbinder {

  protected T target;

  /**
   * The hot_area_text view must exist in the inflated chip as a TextView, or the required lookup
   * fails.
   */
  @UiThread
  public SearchHotKeywordAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(view, R.id.hot_area_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.text = null;
  }
}
