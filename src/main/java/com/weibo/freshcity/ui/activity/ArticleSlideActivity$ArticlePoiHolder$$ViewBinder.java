/*
 * Binds the seven views of the point-of-interest page into a POI holder: the title, cost, phone
 * and address texts and the call, map and shop actions. Unbind sets every one of them back to
 * null.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticlePoiHolder$$ViewBinder<T extends ArticleSlideActivity$ArticlePoiHolder> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		// All seven views are required and are cast to TextView, including the call, map and shop
		// actions, which are used as clickable text.
		view = (View) finder.findRequiredView(source, R.id.page_poi_title, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.page_poi_title, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.page_poi_cost, "field 'cost'");
		target.cost = (TextView) finder.castView(view, R.id.page_poi_cost, "field 'cost'");
		view = (View) finder.findRequiredView(source, R.id.page_poi_phone, "field 'phone'");
		target.phone = (TextView) finder.castView(view, R.id.page_poi_phone, "field 'phone'");
		view = (View) finder.findRequiredView(source, R.id.page_poi_address, "field 'address'");
		target.address = (TextView) finder.castView(view, R.id.page_poi_address, "field 'address'");
		// The call, map and shop views are bound like the text fields, and the click listeners are
		// attached later by the page builder.
		view = (View) finder.findRequiredView(source, R.id.page_poi_call, "field 'call'");
		target.call = (TextView) finder.castView(view, R.id.page_poi_call, "field 'call'");
		view = (View) finder.findRequiredView(source, R.id.page_poi_map, "field 'map'");
		target.map = (TextView) finder.castView(view, R.id.page_poi_map, "field 'map'");
		view = (View) finder.findRequiredView(source, R.id.page_poi_shop, "field 'shop'");
		target.shop = (TextView) finder.castView(view, R.id.page_poi_shop, "field 'shop'");
	}

	@Override
	public void unbind(T target) {
		target.title = null;
		target.cost = null;
		target.phone = null;
		target.address = null;
		target.call = null;
		target.map = null;
		target.shop = null;
	}

}
