/*
 * Connects the four views of SiteSearchGaoDeActivity from the inflated layout into its fields, and
 * clears them again on unbind. The constructor looks up each id in source with ButterKnife's
 * required lookups, so the layout must contain all four ids with the matching view types. unbind
 * nulls the fields and the target, so a second call throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.ErrorView;

import butterknife.internal.Utils;

public class SiteSearchGaoDeActivity_ViewBinding<T extends SiteSearchGaoDeActivity> implements Unbinder {
	protected T target;

	@UiThread
	public SiteSearchGaoDeActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mSite = Utils.findRequiredViewAsType(source, R.id.site_search_site_gao_de, "field 'mSite'", EditText.class);
		target.mListView = Utils.findRequiredViewAsType(source, R.id.site_search_list_gao_de, "field 'mListView'", ListView.class);
		target.mCancel = Utils.findRequiredViewAsType(source, R.id.site_search_gao_de_cancel, "field 'mCancel'", ImageView.class);
		target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mSite = null;
		target.mListView = null;
		target.mCancel = null;
		target.mErrorView = null;

		this.target = null;
	}
}
