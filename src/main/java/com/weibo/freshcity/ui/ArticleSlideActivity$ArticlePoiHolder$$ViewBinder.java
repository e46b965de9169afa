/*
 * Binds a place page's seven views to the holder by id: the title, cost, phone and address texts
 * and the call, map and shop actions; unbind nulls the same seven fields.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticlePoiHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity$ArticlePoiHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, and the first missing id or wrong view type throws with that
    // field's name, so later fields stay unset.
    view = finder.findRequiredView(source, R.id.page_poi_title, "field 'title'");
    target.title = finder.castView(view, R.id.page_poi_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.page_poi_cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.page_poi_cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.page_poi_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.page_poi_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.page_poi_address, "field 'address'");
    target.address = finder.castView(view, R.id.page_poi_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.page_poi_call, "field 'call'");
    target.call = finder.castView(view, R.id.page_poi_call, "field 'call'");
    view = finder.findRequiredView(source, R.id.page_poi_map, "field 'map'");
    target.map = finder.castView(view, R.id.page_poi_map, "field 'map'");
    view = finder.findRequiredView(source, R.id.page_poi_shop, "field 'shop'");
    target.shop = finder.castView(view, R.id.page_poi_shop, "field 'shop'");
  }

  /**
   * Clearing every field lets the holder drop its references to views of the inflated layout.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.cost = null;
    target.phone = null;
    target.address = null;
    target.call = null;
    target.map = null;
    target.shop = null;
  }
}
