/*
 * Butter Knife binder for the activity card holder. bind looks up each annotated view in source by
 * id and stores it on the holder, cast to the field's type. unbind clears the same six fields.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopListAdapter$ActivityHolder$$ViewBinder<T extends ShopListAdapter$ActivityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.card_activity_image, "field 'image'");
    target.image = finder.castView(view, R.id.card_activity_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.card_activity_image_overlay, "field 'overlay'");
    target.overlay = finder.castView(view, R.id.card_activity_image_overlay, "field 'overlay'");
    view = finder.findRequiredView(source, R.id.card_activity_title, "field 'title'");
    target.title = finder.castView(view, R.id.card_activity_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.card_activity_des, "field 'des'");
    target.des = finder.castView(view, R.id.card_activity_des, "field 'des'");
    view = finder.findRequiredView(source, R.id.card_activity_count, "field 'count'");
    target.count = finder.castView(view, R.id.card_activity_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.card_count_layout, "field 'countLayout'");
    // countLayout is declared as a plain View, so it is stored without a cast.
    target.countLayout = view;
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.overlay = null;
    target.title = null;
    target.des = null;
    target.count = null;
    target.countLayout = null;
  }
}
