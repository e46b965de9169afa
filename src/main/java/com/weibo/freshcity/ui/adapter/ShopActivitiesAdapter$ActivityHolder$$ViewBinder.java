/*
 * Connects the six annotated views of a shop activity card to ShopActivitiesAdapter$ActivityHolder
 * and releases them on unbind. bind resolves each id under source through the Finder, which fails
 * naming the quoted field when the view is absent. It casts the image and text views to their
 * field types. unbind nulls exactly the six fields that bind set and leaves the holder's timer
 * field alone.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ShopActivitiesAdapter$ActivityHolder$$ViewBinder<T extends ShopActivitiesAdapter$ActivityHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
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
    // countLayout is a plain View field, so no cast is needed and any view type works for
    // card_count_layout.
    view = finder.findRequiredView(source, R.id.card_count_layout, "field 'countLayout'");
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
