/*
 * Copies the seven views of a compact article row into the fields of an
 * ArticleListAdapter$ArticleViewHolder, and clears them again. bind is called with the row view as
 * source when the holder's constructor runs ButterKnife.bind. Each ID is found in that view and
 * cast to the field's type; a missing view or a wrong type raises an error labelled with the
 * quoted field name. unbind nulls the same fields.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleListAdapter$ArticleViewHolder$$ViewBinder<T extends ArticleListAdapter$ArticleViewHolder> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.collect_image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.collect_image, "field 'image'");
    view = (View) finder.findRequiredView(source, R.id.collect_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.collect_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.collect_shop, "field 'shop'");
    target.shop = (TextView) finder.castView(view, R.id.collect_shop, "field 'shop'");
    view = (View) finder.findRequiredView(source, R.id.collect_address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.collect_address, "field 'address'");
    view = (View) finder.findRequiredView(source, R.id.collect_distance, "field 'distance'");
    target.distance = (TextView) finder.castView(view, R.id.collect_distance, "field 'distance'");
    view = (View) finder.findRequiredView(source, R.id.collect_time_attribute, "field 'time_attribute'");
    target.time_attribute = (TextView) finder.castView(view, R.id.collect_time_attribute, "field 'time_attribute'");
    // The time label's container is bound separately from the label so the adapter can hide it and
    // change its background as a whole.
    view = (View) finder.findRequiredView(source, R.id.collect_time_attribute_layout, "field 'time_layout'");
    target.time_layout = (LinearLayout) finder.castView(view, R.id.collect_time_attribute_layout, "field 'time_layout'");
  }

  @Override
  public void unbind(T target) {
    // Once cleared, the holder must be bound again before the adapter reads its views.
    target.image = null;
    target.title = null;
    target.shop = null;
    target.address = null;
    target.distance = null;
    target.time_attribute = null;
    target.time_layout = null;
  }
}
