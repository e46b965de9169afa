/*
 * Wires a HeadLineActivity.HeaderHolder to the views of an article header: cover image, author
 * avatar and name, time, title, intro, a shop title block, and the SDK WebView imported here. All
 * eleven fields are resolved in the constructor, and each lookup throws when its id is absent or,
 * for typed lookups, when the class differs. unbind nulls the same fields and then the target, so
 * a second call throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class HeadLineActivity$HeaderHolder_ViewBinding<T extends HeadLineActivity.HeaderHolder> implements Unbinder {
	protected T target;

	@UiThread
	public HeadLineActivity$HeaderHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.image = Utils.findRequiredViewAsType(source, R.id.article_weibo_header_image, "field 'image'", ImageView.class);
		target.authorImage = Utils.findRequiredViewAsType(source, R.id.article_weibo_author_header, "field 'authorImage'", CircleImageView.class);
		target.authorName = Utils.findRequiredViewAsType(source, R.id.article_weibo_user_name, "field 'authorName'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.article_weibo_create_time, "field 'time'", TextView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.article_weibo_title, "field 'title'", TextView.class);
		target.intro = Utils.findRequiredViewAsType(source, R.id.article_weibo_intro, "field 'intro'", TextView.class);
		target.shopTitleLayout = Utils.findRequiredView(source, R.id.article_weibo_shop_title, "field 'shopTitleLayout'");
		// card_title and card_title_time_layout are searched in the whole source, not only inside
		// shopTitleLayout, so the first view with each id anywhere in the header is the one bound.
		target.shopTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'shopTitle'", TextView.class);
		// This view must be a TextView even though its id names a layout; any other view class
		// makes the lookup throw.
		target.shopTitleTime = Utils.findRequiredViewAsType(source, R.id.card_title_time_layout, "field 'shopTitleTime'", TextView.class);
		target.shopTitleShopInfo = Utils.findRequiredView(source, R.id.layout_shop_info, "field 'shopTitleShopInfo'");
		target.webView = Utils.findRequiredViewAsType(source, R.id.article_weibo_web, "field 'webView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared, and the repeat call is rejected.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.image = null;
		target.authorImage = null;
		target.authorName = null;
		target.time = null;
		target.title = null;
		target.intro = null;
		target.shopTitleLayout = null;
		target.shopTitle = null;
		target.shopTitleTime = null;
		target.shopTitleShopInfo = null;
		target.webView = null;

		this.target = null;
	}
}
