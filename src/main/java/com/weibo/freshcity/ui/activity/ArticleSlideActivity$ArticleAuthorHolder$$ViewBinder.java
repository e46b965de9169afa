/*
 * Finds the three views of the author page (avatar, name and intro) in the given source and stores
 * them in an author holder's fields; unbind sets all three fields back to null.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class ArticleSlideActivity$ArticleAuthorHolder$$ViewBinder<T extends ArticleSlideActivity$ArticleAuthorHolder> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		// Each view is first found by id and then cast to the field's declared type; a wrong
		// widget type in the layout fails here and reports the quoted field name.
		view = (View) finder.findRequiredView(source, R.id.page_author_header, "field 'header'");
		target.header = (CircleImageView) finder.castView(view, R.id.page_author_header, "field 'header'");
		view = (View) finder.findRequiredView(source, R.id.page_author_name, "field 'name'");
		target.name = (TextView) finder.castView(view, R.id.page_author_name, "field 'name'");
		view = (View) finder.findRequiredView(source, R.id.page_author_intro, "field 'intro'");
		target.intro = (TextView) finder.castView(view, R.id.page_author_intro, "field 'intro'");
	}

	@Override
	public void unbind(T target) {
		target.header = null;
		target.name = null;
		target.intro = null;
	}

}
