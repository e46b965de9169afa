/*
 * Item click listener that forwards the adapter view, clicked view, position and row id unchanged,
 * in that order, to onEntryClick on the FreshActivity given at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class FreshEntryClickListener implements AdapterView.OnItemClickListener {
    private final FreshActivity activity;

    private FreshEntryClickListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static AdapterView.OnItemClickListener create(FreshActivity activity) {
        return new FreshEntryClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long id) {
        this.activity.onEntryClick(adapterView, view, i, id);
    }
}
