/*
 * Binds the four category tiles of a DiscoverFragment.ClassHolder to views found by id under a
 * root view, and clears them again on unbind. The constructor fills the holder's fields, and
 * unbind nulls them along with the held target, so a second unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class DiscoverFragment$ClassHolder_ViewBinding<T extends DiscoverFragment.ClassHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverFragment$ClassHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing under source, and the quoted string names the field
    // in that failure message.
    target.mFoodLayout = Utils.findRequiredView(source, R.id.food_layout, "field 'mFoodLayout'");
    target.mFunLayout = Utils.findRequiredView(source, R.id.fun_layout, "field 'mFunLayout'");
    target.mTravelLayout = Utils.findRequiredView(source, R.id.travel_layout, "field 'mTravelLayout'");
    target.mShoppingLayout = Utils.findRequiredView(source, R.id.shopping_layout, "field 'mShoppingLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFoodLayout = null;
    target.mFunLayout = null;
    target.mTravelLayout = null;
    target.mShoppingLayout = null;

    this.target = null;
  }
}
