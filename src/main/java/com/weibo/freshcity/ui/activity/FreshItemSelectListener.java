package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Item click listener forwarding the adapter view, clicked view, position and row id unchanged to
 * onItemSelect on the held activity.
 */
final class FreshItemSelectListener implements AdapterView.OnItemClickListener {
    private final FreshActivity activity;

    private FreshItemSelectListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static AdapterView.OnItemClickListener create(FreshActivity activity) {
        return new FreshItemSelectListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onItemClick(AdapterView adapterView, View view, int i, long id) {
        this.activity.onItemSelect(adapterView, view, i, id);
    }
}
