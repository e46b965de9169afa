/*
 * Fills mCityNameTxt of a SiteHeaderAdapter.ViewHolder from the tv_hot_city_name view inside
 * source. unbind clears that field again.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class SiteHeaderAdapter$ViewHolder_ViewBinding<T extends SiteHeaderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SiteHeaderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView, so a wrong layout fails at holder
    // creation rather than at first use.
    target.mCityNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_hot_city_name, "field 'mCityNameTxt'", TextView.class);
  }

  /**
   * Clears the field and the target, so calling it twice throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCityNameTxt = null;

    this.target = null;
  }
}
