/*
 * Binds the seven views of a search result article row to the matching fields of
 * SearchResultAdapter$ArticleViewHolder, and clears them again. bind looks up each id under source
 * through the Finder, which fails when a view is missing, and then casts the view to the field's
 * type. The quoted field name appears only in the message of that failure. unbind sets the same
 * seven fields to null so the holder stops referencing the view tree.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class SearchResultAdapter$ArticleViewHolder$$ViewBinder<T extends SearchResultAdapter$ArticleViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_image, "field 'image'");
    target.image = finder.castView(view, R.id.collect_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.collect_title, "field 'title'");
    target.title = finder.castView(view, R.id.collect_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.collect_shop, "field 'shop'");
    target.shop = finder.castView(view, R.id.collect_shop, "field 'shop'");
    view = finder.findRequiredView(source, R.id.collect_address, "field 'address'");
    target.address = finder.castView(view, R.id.collect_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.collect_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.collect_distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.collect_time_attribute, "field 'time_attribute'");
    target.time_attribute = finder.castView(view, R.id.collect_time_attribute, "field 'time_attribute'");
    // time_layout is cast to the LinearLayout its field declares, so collect_time_attribute_layout
    // must be that type or a subclass of it.
    view = finder.findRequiredView(source, R.id.collect_time_attribute_layout, "field 'time_layout'");
    target.time_layout = finder.castView(view, R.id.collect_time_attribute_layout, "field 'time_layout'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.shop = null;
    target.address = null;
    target.distance = null;
    target.time_attribute = null;
    target.time_layout = null;
  }
}
