/*
 * Connects the splash layout's four views into SplashActivity's fields, and clears them on unbind.
 * Each id is looked up in source with ButterKnife's required lookups, the last two also checked
 * against TextView and ImageView. unbind nulls the fields and the target, so calling it twice
 * throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
	protected T target;

	@UiThread
	public SplashActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mSplashContent = Utils.findRequiredView(source, R.id.splash_content, "field 'mSplashContent'");
		target.mSplashContentAd = Utils.findRequiredView(source, R.id.splash_content_ad, "field 'mSplashContentAd'");
		target.mSkip = Utils.findRequiredViewAsType(source, R.id.splash_skip, "field 'mSkip'", TextView.class);
		target.mAdImage = Utils.findRequiredViewAsType(source, R.id.splash_ad_image, "field 'mAdImage'", ImageView.class);
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mSplashContent = null;
		target.mSplashContentAd = null;
		target.mSkip = null;
		target.mAdImage = null;

		this.target = null;
	}
}
