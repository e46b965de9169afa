/*
 * Finds the single title view of the shop-title page and stores it in the holder's title field,
 * then clears it on unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleShopTitleHolder$$ViewBinder<T extends ArticleSlideActivity$ArticleShopTitleHolder> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		// The view must be a TextView, or castView fails and names field 'title'.
		view = (View) finder.findRequiredView(source, R.id.page_shop_title, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.page_shop_title, "field 'title'");
	}

	@Override
	public void unbind(T target) {
		target.title = null;
	}

}
