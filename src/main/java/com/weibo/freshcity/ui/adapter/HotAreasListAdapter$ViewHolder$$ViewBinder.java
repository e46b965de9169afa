/*
 * Binds a hot-area cell's views to its holder: bind looks up each required id in the inflated cell
 * and stores it, and unbind clears both fields so the holder drops the views.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class HotAreasListAdapter$ViewHolder$$ViewBinder<T extends HotAreasListAdapter$ViewHolder> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.hot_area_text, "field 'text'");
		target.text = finder.castView(view, R.id.hot_area_text, "field 'text'");
		view = (View) finder.findRequiredView(source, R.id.hot_area_background, "field 'background'");
		// The background field is a plain View, so it is stored without a cast.
		target.background = view;
	}

	@Override
	public void unbind(T target) {
		target.text = null;
		target.background = null;
	}
}
