/*
 * Finds an article image card's image view and caption text inside a root view and assigns them to
 * the holder. unbind nulls both fields and the target; calling it again throws.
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

public class ArticleImageItem$ViewHolder_ViewBinding<T extends ArticleImageItem.ViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public ArticleImageItem$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view is not of the requested type.
		target.image = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'image'", ImageView.class);
		target.text = Utils.findRequiredViewAsType(source, R.id.card_image_text, "field 'text'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.image = null;
		target.text = null;

		this.target = null;
	}
}
