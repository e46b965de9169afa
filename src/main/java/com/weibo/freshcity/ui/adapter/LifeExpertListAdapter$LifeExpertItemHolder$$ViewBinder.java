/*
 * Binds the five views of a life-expert row to its holder: bind finds each required id in the row
 * and casts it to the field's declared type, and unbind sets all five fields back to null.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class LifeExpertListAdapter$LifeExpertItemHolder$$ViewBinder<T extends LifeExpertListAdapter$LifeExpertItemHolder> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given field description if the row layout lacks this id,
		// so a layout edit that drops a view shows up at bind time.
		view = (View) finder.findRequiredView(source, R.id.life_image, "field 'image'");
		target.image = finder.castView(view, R.id.life_image, "field 'image'");
		view = (View) finder.findRequiredView(source, R.id.life_head, "field 'head'");
		target.head = finder.castView(view, R.id.life_head, "field 'head'");
		view = (View) finder.findRequiredView(source, R.id.life_title, "field 'title'");
		target.title = finder.castView(view, R.id.life_title, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.life_expert, "field 'expert'");
		target.expert = finder.castView(view, R.id.life_expert, "field 'expert'");
		view = (View) finder.findRequiredView(source, R.id.life_name, "field 'name'");
		target.name = finder.castView(view, R.id.life_name, "field 'name'");
	}

	@Override
	public void unbind(T target) {
		target.image = null;
		target.head = null;
		target.title = null;
		target.expert = null;
		target.name = null;
	}
}
