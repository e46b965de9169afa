/*
 * Binds the end page's favorite, share, praise and comment views into an end holder, and clears
 * all four fields on unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;

public class ArticleSlideActivity$ArticleEndHolder$$ViewBinder<T extends ArticleSlideActivity$ArticleEndHolder> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		// The favorite, share and comment views are cast to TextView, while the praise view must
		// be a PraiseButton, or castView reports the quoted field.
		view = (View) finder.findRequiredView(source, R.id.page_end_favorite, "field 'favorite'");
		target.favorite = (TextView) finder.castView(view, R.id.page_end_favorite, "field 'favorite'");
		view = (View) finder.findRequiredView(source, R.id.page_end_share, "field 'share'");
		target.share = (TextView) finder.castView(view, R.id.page_end_share, "field 'share'");
		view = (View) finder.findRequiredView(source, R.id.page_end_praise, "field 'praiseButton'");
		target.praiseButton = (PraiseButton) finder.castView(view, R.id.page_end_praise, "field 'praiseButton'");
		view = (View) finder.findRequiredView(source, R.id.page_end_comment, "field 'comment'");
		target.comment = (TextView) finder.castView(view, R.id.page_end_comment, "field 'comment'");
	}

	@Override
	public void unbind(T target) {
		target.favorite = null;
		target.share = null;
		target.praiseButton = null;
		target.comment = null;
	}

}
