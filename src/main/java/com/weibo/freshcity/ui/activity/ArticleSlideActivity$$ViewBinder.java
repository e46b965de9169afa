/*
 * Looks up the slide activity's page pager and its page-counter title in the inflated layout and
 * stores them in the target's fields; unbind sets both fields back to null.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ControlViewPager;

public class ArticleSlideActivity$$ViewBinder<T extends ArticleSlideActivity> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		// findRequiredView raises an error that names the quoted field if the id is missing, so
		// both ids must exist in the layout passed as source.
		view = (View) finder.findRequiredView(source, R.id.article_slide_pager, "field 'mViewPager'");
		target.mViewPager = (ControlViewPager) finder.castView(view, R.id.article_slide_pager, "field 'mViewPager'");
		view = (View) finder.findRequiredView(source, R.id.article_slide_title, "field 'mTitle'");
		target.mTitle = (TextView) finder.castView(view, R.id.article_slide_title, "field 'mTitle'");
	}

	@Override
	public void unbind(T target) {
		target.mViewPager = null;
		target.mTitle = null;
	}

}
