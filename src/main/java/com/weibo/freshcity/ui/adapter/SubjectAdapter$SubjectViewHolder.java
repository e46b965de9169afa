/*
 * Keeps the owning adapter and the views of one subject row: the whole-row layout, type, title,
 * subtitle, date, and an icon with its background image.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LetterSpacingTextView;

public class SubjectAdapter$SubjectViewHolder {
	final SubjectAdapter adapter;

	/**
	 * The given view must contain every id bound below, or binding fails inside this constructor.
	 */
	public SubjectAdapter$SubjectViewHolder(SubjectAdapter subjectAdapter, View view) {
		this.adapter = subjectAdapter;
		ButterKnife.bind(this, view);
	}

	@Bind(R.id.subject_item_layout)
	View itemLayout;

	@Bind(R.id.subject_item_type)
	TextView type;

	@Bind(R.id.subject_item_title)
	TextView title;

	@Bind(R.id.subject_item_subtitle)
	TextView subtitle;

	@Bind(R.id.subject_item_date)
	LetterSpacingTextView date;

	@Bind(R.id.subject_item_icon)
	ImageView icon;

	@Bind(R.id.subject_item_icon_bg)
	ImageView iconBg;

}
