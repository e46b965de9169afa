/*
 * Looks up the icon, title and description views of a description-style advert card inside a root
 * view and stores them on the holder's fields. unbind later nulls those fields and drops the
 * holder, so calling unbind a second time throws.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

import butterknife.internal.Utils;

public class ArticleCenterInfoItem$ArticleAdvertiseHolder_ViewBinding<T extends ArticleCenterInfoItem.ArticleAdvertiseHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public ArticleCenterInfoItem$ArticleAdvertiseHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view has another type, and the quoted
		// field name goes into the error message.
		target.image = Utils.findRequiredViewAsType(source, R.id.card_advertise_icon, "field 'image'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.card_advertise_title, "field 'title'", TextView.class);
		target.des = Utils.findRequiredViewAsType(source, R.id.card_advertise_desc, "field 'des'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.image = null;
		target.title = null;
		target.des = null;

		this.target = null;
	}
}
