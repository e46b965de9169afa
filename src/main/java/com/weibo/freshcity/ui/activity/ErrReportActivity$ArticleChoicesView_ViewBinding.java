/*
 * Looks up the four article error checkboxes in the given view by layout id and stores them in the
 * target's fields, then clears them again on unbind. Each lookup fails if the id is absent or the
 * view is not a CheckBox, so the inflated article layout must contain all four.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ErrReportActivity$ArticleChoicesView_ViewBinding<T extends ErrReportActivity.ArticleChoicesView>
		implements Unbinder {
	protected T target;

	@UiThread
	public ErrReportActivity$ArticleChoicesView_ViewBinding(T target, View source) {
		this.target = target;

		target.mErrDescCb = Utils.findRequiredViewAsType(source, R.id.err_article_desc, "field 'mErrDescCb'",
				CheckBox.class);
		target.mErrWordCb = Utils.findRequiredViewAsType(source, R.id.err_article_word, "field 'mErrWordCb'",
				CheckBox.class);
		target.mErrRelationshipCb = Utils.findRequiredViewAsType(source, R.id.err_article_relationship, "field 'mErrRelationshipCb'",
				CheckBox.class);
		target.mErrShopCb = Utils.findRequiredViewAsType(source, R.id.err_article_shop, "field 'mErrShopCb'",
			CheckBox.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Copying the target first lets the null check catch a repeated unbind: the field is
		// nulled at the end, so a second call throws instead of silently doing nothing.
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mErrDescCb = null;
		target.mErrWordCb = null;
		target.mErrRelationshipCb = null;
		target.mErrShopCb = null;

		this.target = null;
	}
}
