/*
 * Finds the text page's single body view, stores it in the holder's text field and clears it on
 * unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleTextHolder$$ViewBinder<T extends ArticleSlideActivity$ArticleTextHolder> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		// The id must resolve to a TextView in the source, or binding fails and names field
		// 'text'.
		view = (View) finder.findRequiredView(source, R.id.page_text, "field 'text'");
		target.text = (TextView) finder.castView(view, R.id.page_text, "field 'text'");
	}

	@Override
	public void unbind(T target) {
		target.text = null;
	}

}
