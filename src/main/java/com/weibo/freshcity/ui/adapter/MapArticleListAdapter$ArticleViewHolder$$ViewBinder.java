/*
 * Binds the thumbnail, shop and title views of a map article row to its holder; bind finds each
 * required id and casts it to the field's type, and unbind nulls all three so the holder releases
 * the row.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MapArticleListAdapter$ArticleViewHolder$$ViewBinder<T extends MapArticleListAdapter$ArticleViewHolder> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		// The descriptions name the holder fields, not the ids, and findRequiredView reports them
		// if an id is missing.
		view = (View) finder.findRequiredView(source, R.id.article_thumbnail, "field 'image'");
		target.image = finder.castView(view, R.id.article_thumbnail, "field 'image'");
		view = (View) finder.findRequiredView(source, R.id.article_shop, "field 'shop'");
		target.shop = finder.castView(view, R.id.article_shop, "field 'shop'");
		view = (View) finder.findRequiredView(source, R.id.article_title, "field 'title'");
		target.title = finder.castView(view, R.id.article_title, "field 'title'");
	}

	@Override
	public void unbind(T target) {
		target.image = null;
		target.shop = null;
		target.title = null;
	}
}
