/*
 * Fills the name and address fields of a SiteSearchAdapter.SiteHolder from two views inside
 * source. unbind clears both fields and the target.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class SiteSearchAdapter$SiteHolder_ViewBinding<T extends SiteSearchAdapter.SiteHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SiteSearchAdapter$SiteHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView, so the holder is
    // never left half-filled.
    target.name = Utils.findRequiredViewAsType(source, R.id.site_search_item_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.site_search_item_address, "field 'address'", TextView.class);
  }

  /**
   * Clearing the target makes a second call throw IllegalStateException instead of failing
   * silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.address = null;

    this.target = null;
  }
}
