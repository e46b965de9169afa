/*
 * Supplies VideoAutoPlayHelper with the range of RecyclerView rows that are wholly on screen, by
 * asking the LinearLayoutManager; the helper reads both ends when scrolling stops to pick the row
 * to play, and on each scroll to stop a row that has left that range.
 */
package com.weibo.freshcity.ui.widget.video.autoplay.provider;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;

/**
 * Fully visible rows of a RecyclerView laid out by a LinearLayoutManager.
 */
public class VideoListDataProvider implements VideoAutoPlayHelper.VisibleItems {
    private final LinearLayoutManager layoutManager;
    private final RecyclerView recyclerView;

    public VideoListDataProvider(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public int firstVisiblePosition() {
        // Gives -1 (RecyclerView.NO_POSITION) when no row is fully shown, for example one row
        // taller than the list, and onScrollIdle then returns at once.
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public int lastVisiblePosition() {
        return layoutManager.findLastCompletelyVisibleItemPosition();
    }

    @Override
    public View findViewByPosition(int position) {
        // Gives null for a position that is not laid out, and the helper passes that null on to
        // onStop.
        return layoutManager.findViewByPosition(position);
    }
}
