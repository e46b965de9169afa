/*
 * Copies the two views of a site row, found by id in the given source, into a
 * SiteAdapter$ViewHolder, and clears them again on unbind; ButterKnife.bind in that holder's
 * constructor is what reaches bind here.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.SiteItem;

public class SiteAdapter$ViewHolder$$ViewBinder<T extends SiteAdapter$ViewHolder> implements
		ViewBinder<T> {

	@Override
	public void bind(final Finder finder, T target, Object source) {
		// findRequiredView fails if the id is absent, and castView fails on a wrong view type;
		// each names the field in its message.
		target.itemName = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.item_name,
						"field 'itemName'"), R.id.item_name, "field 'itemName'");
		target.itemContent = (SiteItem) finder.castView(
				(View) finder.findRequiredView(source, R.id.item_content,
						"field 'itemContent'"), R.id.item_content,
				"field 'itemContent'");
	}

	@Override
	public void unbind(T target) {
		target.itemName = null;
		target.itemContent = null;
	}
}
