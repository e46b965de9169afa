/*
 * Keeps the owning adapter and the views of one article row; the constructor binds the views, so
 * the view fields are set only once it returns.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;

class SubjectAdapter$ArticleViewHolder {
	final SubjectAdapter adapter;

	/**
	 * The adapter is stored before binding, and the row view's tag is left unchanged here.
	 */
	public SubjectAdapter$ArticleViewHolder(SubjectAdapter subjectAdapter, View view) {
		this.adapter = subjectAdapter;
		ButterKnife.bind(this, view);
	}

	@Bind(R.id.article_image)
	ImageView articleImage;

	@Bind(R.id.article_title)
	TextView title;

	@Bind(R.id.article_sub_title)
	TextView subTitle;

	@Bind(R.id.article_praise)
	PraiseButton praiseButton;

	@Bind(R.id.article_time_attribute)
	TextView timeAttribute;
	
	@Bind(R.id.article_activity_tag)
	ImageView activityTag;
	
	@Bind(R.id.article_video)
	ImageView video;

}
