/*
 * Binds the four views of a feature grid cell into a FeaturesListAdapter$ViewHolder by resource
 * id, and clears them again. bind looks up each required view in the source and casts it to the
 * field's type. A missing id makes the lookup fail, and the quoted text names the field in the
 * error. unbind sets the same four fields to null, so the holder drops its references to the
 * cell's views.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class FeaturesListAdapter$ViewHolder$$ViewBinder<T extends FeaturesListAdapter$ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feature_image, "field 'image'");
    target.image = finder.castView(view, R.id.feature_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.feature_name, "field 'upText'");
    target.upText = finder.castView(view, R.id.feature_name, "field 'upText'");
    view = finder.findRequiredView(source, R.id.feature_sub_name, "field 'downText'");
    target.downText = finder.castView(view, R.id.feature_sub_name, "field 'downText'");
    view = finder.findRequiredView(source, R.id.feature_cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.feature_cover, "field 'cover'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.upText = null;
    target.downText = null;
    target.cover = null;
  }
}
