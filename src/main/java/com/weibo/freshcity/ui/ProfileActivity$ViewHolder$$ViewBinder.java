/*
 * Binds one profile row's label, image and text views, looked up within source. source is the row
 * view handed to the ViewHolder constructor, so each row must contain item_label, item_image and
 * item_text.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ProfileActivity$ViewHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ProfileActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_label, "field 'label'");
    target.label = finder.castView(view, R.id.item_label, "field 'label'");
    view = finder.findRequiredView(source, R.id.item_image, "field 'photo'");
    target.photo = finder.castView(view, R.id.item_image, "field 'photo'");
    view = finder.findRequiredView(source, R.id.item_text, "field 'name'");
    target.name = finder.castView(view, R.id.item_text, "field 'name'");
  }

  /**
   * Clears the three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.label = null;
    target.photo = null;
    target.name = null;
  }
}
