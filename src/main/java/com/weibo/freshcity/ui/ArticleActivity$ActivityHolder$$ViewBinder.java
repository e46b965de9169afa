package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

/**
 * Connects the activity card's fields to views found by id inside the view that ActivityHolder is
 * built from. bind fills the image, overlay, title, description, count and count layout, and
 * unbind clears them. Every lookup is required, so the inflated activity layout must contain all
 * six ids or bind fails with an error that names the field.
 */
public class ArticleActivity$ActivityHolder$$ViewBinder<T extends ArticleActivity.ActivityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // countLayout is a plain View, so no cast is needed; bindActivity hides it for type 3
    // activities and bindActivityCountdown changes its padding.
    view = finder.findRequiredView(source, R.id.card_count_layout, "field 'countLayout'");
    target.countLayout = view;
  }

  /**
   * Nulls the six fields in the same order that bind set them.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.overlay = null;
    target.title = null;
    target.des = null;
    target.count = null;
    target.countLayout = null;
  }
}
