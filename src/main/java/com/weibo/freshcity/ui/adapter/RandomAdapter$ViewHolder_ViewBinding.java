/*
 * Binds the three row views of a RandomAdapter holder to the image, title and address fields of
 * its target using ButterKnife. The constructor looks up each required id in the inflated row and
 * casts it to its widget type. unbind clears those fields and drops the target, so it can run only
 * once per binding.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class RandomAdapter$ViewHolder_ViewBinding<T extends RandomAdapter.ViewHolder> implements Unbinder {

  protected T target;

  /**
   * Every id must exist in the row layout with the given widget type; a missing view makes the
   * required lookup fail instead of leaving a null field.
   */
  @UiThread
  public RandomAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'title'", TextView.class);
    target.address = Utils
        .findRequiredViewAsType(view, R.id.tv_address, "field 'address'", TextView.class);
  }

  /**
   * The target is cleared before its fields, so a second call finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.image = null;
    target.title = null;
    target.address = null;
  }
}
