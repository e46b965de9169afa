/*
 * List item click listener that forwards all four arguments (the adapter view, the clicked row
 * view, its position and its row id) to onMoreMenuItemClick on the held ArticleActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    private final ArticleActivity activity;

    private ArticleItemClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(ArticleActivity activity) {
        return new ArticleItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.activity.onMoreMenuItemClick(adapterView, view, position, id);
    }
}
