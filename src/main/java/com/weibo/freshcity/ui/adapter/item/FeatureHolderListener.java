/*
 * Adapts ItemClickSupport item clicks to a FeatureItem.ViewHolder. Each click passes the
 * RecyclerView, the clicked adapter position and the clicked view unchanged to the holder's
 * onArticleClick. The private constructor means instances come only from create.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weibo.freshcity.ui.widget.ItemClickSupport;

final class FeatureHolderListener implements ItemClickSupport.OnItemClickListener {
    private final FeatureItem.ViewHolder holder;

    private FeatureHolderListener(FeatureItem.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    public static ItemClickSupport.OnItemClickListener create(FeatureItem.ViewHolder holder) {
        return new com.weibo.freshcity.ui.adapter.item.FeatureHolderListener(holder);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        this.holder.onArticleClick(recyclerView, position, view);
    }
}
