/*
 * Looks up the six shop error checkboxes in the given view by layout id and writes them into the
 * target's fields, and unbind nulls the same six fields. Every lookup is required, so the shop
 * layout inflated into the stub must hold all six ids as CheckBox views, or binding fails when the
 * choices view is built.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ErrReportActivity$ShopChoicesView_ViewBinding<T extends ErrReportActivity.ShopChoicesView>
		implements Unbinder {
	protected T target;

	@UiThread
	public ErrReportActivity$ShopChoicesView_ViewBinding(T target, View source) {
		this.target = target;

		target.mErrClosedCb = Utils.findRequiredViewAsType(source, R.id.err_shop_closed, "field 'mErrClosedCb'",
				CheckBox.class);
		target.mErrInfoCb = Utils.findRequiredViewAsType(source, R.id.err_shop_info, "field 'mErrInfoCb'",
				CheckBox.class);
		target.mErrLocationCb = Utils.findRequiredViewAsType(source, R.id.err_shop_location, "field 'mErrLocationCb'",
				CheckBox.class);
		target.mErrNotExistCb = Utils.findRequiredViewAsType(source, R.id.err_shop_not_exist, "field 'mErrNotExistCb'",
				CheckBox.class);
		target.mErrPhoneCb = Utils.findRequiredViewAsType(source, R.id.err_shop_phone, "field 'mErrPhoneCb'",
				CheckBox.class);
		// The shop form has its own relationship checkbox with its own id, separate from the
		// article view's field of the same name.
		target.mErrRelationshipCb = Utils.findRequiredViewAsType(source, R.id.err_shop_relationship, "field 'mErrRelationshipCb'",
				CheckBox.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mErrClosedCb = null;
		target.mErrInfoCb = null;
		target.mErrLocationCb = null;
		target.mErrNotExistCb = null;
		target.mErrPhoneCb = null;
		target.mErrRelationshipCb = null;

		// Clearing the target last makes any later unbind on this object throw.
		this.target = null;
	}
}
