/*
 * Finds the title view and list view of the Huodong card inside a root view and assigns them to
 * the holder. unbind nulls both fields and the target, so a second call throws.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CardTitle;

import butterknife.internal.Utils;

public class ArticleHuodongItem$ViewHolder_ViewBinding<T extends ArticleHuodongItem.ViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public ArticleHuodongItem$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// The title lookup must yield a CardTitle, and the list lookup a ListView; either a
		// missing id or a wrong type throws.
		target.title = Utils.findRequiredViewAsType(source, R.id.article_huodong_title, "field 'title'", CardTitle.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.article_huodong_list, "field 'listView'", ListView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.title = null;
		target.listView = null;

		this.target = null;
	}
}
