/*
 * Binds the bonus total text, the record list and the error view of the exchange record screen by
 * layout id, each a required lookup of the stated type, and nulls those three fields on unbind.
 * After unbind the stored target is null, so a second call throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.ErrorView;

public class ExchangeBonusRecordActivity_ViewBinding<T extends ExchangeBonusRecordActivity> implements Unbinder {
	protected T target;

	@UiThread
	public ExchangeBonusRecordActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mBonusSumTv = Utils.findRequiredViewAsType(source, R.id.exchange_sum_tv, "field 'mBonusSumTv'",
				TextView.class);
		target.mListView = Utils.findRequiredViewAsType(source, R.id.exchange_list, "field 'mListView'",
				ListView.class);
		target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'",
				ErrorView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mBonusSumTv = null;
		target.mListView = null;
		target.mErrorView = null;

		this.target = null;
	}
}
