/*
 * Copies the seven views of an article row, found by id, into a SubjectAdapter$ArticleViewHolder,
 * and nulls them on unbind. The type parameter lets the same binder serve subclasses of that
 * holder. ButterKnife.bind in the holder's constructor is what reaches bind here.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;

public class SubjectAdapter$ArticleViewHolder$$ViewBinder<T extends SubjectAdapter$ArticleViewHolder> implements
		ViewBinder<T> {
	@Override
	public void bind(final Finder finder, T target, Object source) {
		// Every lookup is required: a layout that lacks one of these ids, or holds a view of
		// another type under it, makes binding fail with the field name in the message, so each id
		// listed must exist in the row layout.
		target.articleImage = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.article_image, "field 'articleImage'"),
				R.id.article_image, "field 'articleImage'");
		target.title = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.article_title,
						"field 'title'"), R.id.article_title, "field 'title'");
		target.subTitle = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.article_sub_title, "field 'subTitle'"),
				R.id.article_sub_title, "field 'subTitle'");
		target.praiseButton = (PraiseButton) finder.castView(
				(View) finder.findRequiredView(source, R.id.article_praise,
						"field 'praiseButton'"), R.id.article_praise,
				"field 'praiseButton'");
		target.timeAttribute = (TextView) finder.castView((View) finder
				.findRequiredView(source, R.id.article_time_attribute,
						"field 'timeAttribute'"), R.id.article_time_attribute,
				"field 'timeAttribute'");
		target.activityTag = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.article_activity_tag,
						"field 'activityTag'"), R.id.article_activity_tag,
				"field 'activityTag'");
		target.video = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.article_video,
						"field 'video'"), R.id.article_video,
				"field 'video'");
	}

	/**
	 * Only the view fields are cleared; adapter is left as it is because this binder never sets
	 * it.
	 */
	@Override
	public void unbind(T target) {
		target.articleImage = null;
		target.title = null;
		target.subTitle = null;
		target.praiseButton = null;
		target.timeAttribute = null;
		target.activityTag = null;
		target.video = null;
	}
}
