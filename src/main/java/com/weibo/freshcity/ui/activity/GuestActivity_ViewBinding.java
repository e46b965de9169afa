/*
 * Binds GuestActivity's mListView to the list_view ScrollListView in source and clears it on
 * unbind. The lookup throws if the id is missing or the view is not a ScrollListView. A second
 * unbind throws because target is already null.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ScrollListView;

public class GuestActivity_ViewBinding<T extends GuestActivity> implements Unbinder {
	protected T target;

	@UiThread
	public GuestActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ScrollListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mListView = null;

		this.target = null;
	}
}
