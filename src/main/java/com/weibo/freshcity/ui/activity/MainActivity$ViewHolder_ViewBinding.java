/*
 * Looks up the main toolbar's five views (city, logo, search, nearby and camera) in the given view
 * and assigns them to the holder, whose constructor then attaches click listeners to them. unbind
 * reverses this by nulling all five fields and the target, and refuses a second call with
 * IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class MainActivity$ViewHolder_ViewBinding<T extends MainActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Lookups run in field order, so the first missing or mistyped view raises an error naming its
    // field and leaves the later fields unset.
    target.city = Utils.findRequiredViewAsType(source, R.id.main_city, "field 'city'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.main_logo, "field 'logo'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.main_search, "field 'search'", TextView.class);
    target.near = Utils.findRequiredViewAsType(source, R.id.main_near, "field 'near'", TextView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.main_camera, "field 'camera'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.city = null;
    target.logo = null;
    target.search = null;
    target.near = null;
    target.camera = null;

    this.target = null;
  }
}
