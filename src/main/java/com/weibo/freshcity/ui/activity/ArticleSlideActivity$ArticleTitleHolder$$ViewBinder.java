/*
 * Binds the article's cover image, its title and its counts line into a title holder, and clears
 * all three on unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleTitleHolder$$ViewBinder<T extends ArticleSlideActivity$ArticleTitleHolder> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		// The cover is cast to a plain ImageView, so the layout may use any ImageView subclass for
		// it.
		view = (View) finder.findRequiredView(source, R.id.page_title_image, "field 'image'");
		target.image = (ImageView) finder.castView(view, R.id.page_title_image, "field 'image'");
		view = (View) finder.findRequiredView(source, R.id.page_title, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.page_title, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.page_title_count, "field 'count'");
		target.count = (TextView) finder.castView(view, R.id.page_title_count, "field 'count'");
	}

	@Override
	public void unbind(T target) {
		target.image = null;
		target.title = null;
		target.count = null;
	}

}
