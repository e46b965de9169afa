/*
 * Wires ShopActivitiesActivity's refresh layout and list view to their layout ids. bind runs
 * through ButterKnife.bind in onCreate after the layout is set, and unbind clears both fields.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopActivitiesActivity$$ViewBinder<T extends ShopActivitiesActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each view is required, so a missing id fails here with the quoted field name. castView
     * converts it to the field type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    }

    /**
     * Nulls both fields that bind set.
     */
    @Override public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
