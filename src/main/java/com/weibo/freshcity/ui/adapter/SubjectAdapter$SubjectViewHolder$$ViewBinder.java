/*
 * Copies the seven views of a subject row, found by id, into a SubjectAdapter$SubjectViewHolder,
 * and clears them on unbind; ButterKnife.bind in that holder's constructor is what reaches bind
 * here.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LetterSpacingTextView;

public class SubjectAdapter$SubjectViewHolder$$ViewBinder<T extends SubjectAdapter$SubjectViewHolder> implements
		ViewBinder<T> {

	@Override
	public void bind(final Finder finder, T target, Object source) {
		// itemLayout is kept as a plain View, so no cast is needed and only its presence is
		// checked.
		target.itemLayout = (View) finder.findRequiredView(source,
				R.id.subject_item_layout, "field 'itemLayout'");
		target.type = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.subject_item_type,
						"field 'type'"), R.id.subject_item_type, "field 'type'");
		target.title = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.subject_item_title,
						"field 'title'"), R.id.subject_item_title,
				"field 'title'");
		target.subtitle = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.subject_item_subtitle, "field 'subtitle'"),
				R.id.subject_item_subtitle, "field 'subtitle'");
		// The view under this id must be a LetterSpacingTextView, not just any TextView, or
		// castView fails naming field 'date'.
		target.date = (LetterSpacingTextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.subject_item_date,
						"field 'date'"), R.id.subject_item_date, "field 'date'");
		target.icon = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.subject_item_icon,
						"field 'icon'"), R.id.subject_item_icon, "field 'icon'");
		target.iconBg = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.subject_item_icon_bg, "field 'iconBg'"),
				R.id.subject_item_icon_bg, "field 'iconBg'");
	}

	/**
	 * unbind nulls the same seven fields that bind set, so a newly bound field has to be added in
	 * both methods.
	 */
	@Override
	public void unbind(T target) {
		target.itemLayout = null;
		target.type = null;
		target.title = null;
		target.subtitle = null;
		target.date = null;
		target.icon = null;
		target.iconBg = null;
	}
}
