/*
 * Item click listener that forwards the adapter view, clicked view, position and row id unchanged,
 * in that order, to onItemSelect on the FreshActivity given at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class FreshItemSelectListener implements AdapterView.OnItemClickListener {
    private final FreshActivity activity;

    private FreshItemSelectListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static AdapterView.OnItemClickListener create(FreshActivity activity) {
        return new FreshItemSelectListener(activity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long id) {
        this.activity.onItemSelect(adapterView, view, i, id);
    }
}
