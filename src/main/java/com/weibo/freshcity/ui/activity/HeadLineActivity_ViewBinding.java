/*
 * Binds four HeadLineActivity fields and four click handlers to views in source. Taps on the
 * collect, menu-bar, share and comment views go through debouncing listeners to onCollectClick,
 * onMenuBarClick, onShareClick and onCommentClick on the target. The clickable views are kept in
 * private fields so unbind can detach their listeners before dropping them and the target. A
 * second unbind throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.widget.ScrollListView;

public class HeadLineActivity_ViewBinding<T extends HeadLineActivity> implements Unbinder {
	protected T target;

	/**
	 * These references exist only so unbind can remove the click listeners later.
	 */
	private View collectView;
	private View menuView;
	private View shareView;
	private View commentView;

	@UiThread
	public HeadLineActivity_ViewBinding(T target, View source) {
		this.target = target;

		View view;
		target.mListView = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mListView'", ScrollListView.class);
		target.mPraiseButton = Utils.findRequiredViewAsType(source, R.id.detail_praise, "field 'mPraiseButton'", PraiseButton.class);
		// The collect view is both a field and a click source, so it is found once, cast to
		// TextView for the field, and reused for the listener.
		view = Utils.findRequiredView(source, R.id.content_collect, "field 'mCollectButton' and method 'onCollectClick'");
		target.mCollectButton = Utils.castView(view, R.id.content_collect, "field 'mCollectButton'", TextView.class);
		collectView = view;
		// The debouncing listener drops clicks that arrive before the previous click has finished
		// dispatching, guarding the handler against rapid repeated taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onCollectClick();
			}
		});
		target.mEmotionLayout = Utils.findRequiredView(source, R.id.detail_edit_layout, "field 'mEmotionLayout'");
		// The menu layout is bound only for its click handler and has no field on the target.
		view = Utils.findRequiredView(source, R.id.content_menu_layout, "method 'onMenuBarClick'");
		menuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onMenuBarClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.content_share, "method 'onShareClick'");
		shareView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onShareClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.content_comment, "method 'onCommentClick'");
		commentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onCommentClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mListView = null;
		target.mPraiseButton = null;
		target.mCollectButton = null;
		target.mEmotionLayout = null;

		// Listeners are removed before the references are dropped, so these views stop calling
		// into the released target.
		collectView.setOnClickListener(null);
		collectView = null;
		menuView.setOnClickListener(null);
		menuView = null;
		shareView.setOnClickListener(null);
		shareView = null;
		commentView.setOnClickListener(null);
		commentView = null;

		this.target = null;
	}
}
