/*
 * Item click listener passing the adapter view, clicked row view, position and row id unchanged,
 * in that order, to onAdapterItemClick on the FreshActivity fixed at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class FreshAdapterItemClickListener implements AdapterView.OnItemClickListener {
    private final FreshActivity activity;

    private FreshAdapterItemClickListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static AdapterView.OnItemClickListener create(FreshActivity activity) {
        return new FreshAdapterItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long id) {
        this.activity.onAdapterItemClick(adapterView, view, i, id);
    }
}
