/*
 * Bridges ItemClickSupport item clicks on a RecyclerView to the activity's onTopicClick,
 * forwarding the RecyclerView, the adapter position and the child view in that order. The activity
 * captured by create is the only state.
 */
package com.weibo.freshcity.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weibo.freshcity.ui.widget.ItemClickSupport;


final class SelectTopicItemListener implements ItemClickSupport.OnItemClickListener {
    private final SelectTopicActivity activity;

    private SelectTopicItemListener(SelectTopicActivity activity) {
        this.activity = activity;
    }

    public static ItemClickSupport.OnItemClickListener create(SelectTopicActivity activity) {
        return new SelectTopicItemListener(activity);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View child) {
        activity.onTopicClick(recyclerView, position, child);
    }
}
