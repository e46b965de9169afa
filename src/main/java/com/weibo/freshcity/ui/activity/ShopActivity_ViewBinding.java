/*
 * Butter Knife binder for ShopActivity. The constructor binds the list and collect-button fields
 * and attaches click handlers to the collect, share and fresh buttons, which call the matching
 * target methods. It keeps its own references to the three button views so that unbind can remove
 * their listeners before clearing the fields and the target.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.DrawableCenterTextView;
import com.weibo.freshcity.ui.widget.ScrollListView;

/**
 * The three view fields exist only so unbind can remove the click listeners; the share and fresh
 * buttons have no field on the target.
 */
public class ShopActivity_ViewBinding<T extends ShopActivity> implements Unbinder {
    protected T target;
    private View collectView;
    private View shareView;
    private View freshView;

    @UiThread
    public ShopActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_shop, "field 'mListView'", ScrollListView.class);
        // The same view serves as the mBtnCollect field and as the click source, so it is found
        // once and then cast to DrawableCenterTextView.
        View btnCollect = Utils.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect' and method 'onClickCollect'");
        target.mBtnCollect = Utils.castView(btnCollect, R.id.btn_collect, "field 'mBtnCollect'", DrawableCenterTextView.class);
        collectView = btnCollect;
        // DebouncingOnClickListener drops extra clicks that arrive before the current one has been
        // handled, so a quick double tap calls onClickCollect only once.
        btnCollect.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickCollect(v);
            }
        });
        View btnShare = Utils.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
        shareView = btnShare;
        btnShare.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });
        View btnFresh = Utils.findRequiredView(source, R.id.btn_fresh, "method 'onClickFresh'");
        freshView = btnFresh;
        btnFresh.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                // onClickFresh takes no argument, unlike the other two handlers, so the view is
                // not passed on.
                target.onClickFresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.mBtnCollect = null;

        // Listeners are removed before the references are dropped, so a late click cannot reach a
        // target that has been unbound.
        collectView.setOnClickListener(null);
        collectView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        freshView.setOnClickListener(null);
        freshView = null;

        this.target = null;
    }
}
