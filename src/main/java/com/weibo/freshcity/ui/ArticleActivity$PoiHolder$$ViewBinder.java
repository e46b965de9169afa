/*
 * Connects the place section's fields to views found by id in the view that poiStub inflates. bind
 * fills the layout, title, cost, phone and address texts and the call and map buttons, and unbind
 * clears them. Every lookup is required, so the place layout must contain all seven ids.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ArticleActivity$PoiHolder$$ViewBinder<T extends ArticleActivity.PoiHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout is cast to LinearLayout; bindPoi makes it visible, and scrollToElement reads its top
    // to scroll to the place section.
    view = finder.findRequiredView(source, R.id.article_poi_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.article_poi_layout, "field 'layout'");
    // titleView is a CardTitle, and its click opens the shop page.
    view = finder.findRequiredView(source, R.id.article_poi_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.article_poi_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.article_poi_cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.article_poi_cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.article_poi_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.article_poi_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.article_poi_address, "field 'address'");
    target.address = finder.castView(view, R.id.article_poi_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.article_poi_call, "field 'call'");
    target.call = finder.castView(view, R.id.article_poi_call, "field 'call'");
    view = finder.findRequiredView(source, R.id.article_poi_map, "field 'map'");
    target.map = finder.castView(view, R.id.article_poi_map, "field 'map'");
  }

  /**
   * Nulls the seven fields that bind set.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.titleView = null;
    target.cost = null;
    target.phone = null;
    target.address = null;
    target.call = null;
    target.map = null;
  }
}
