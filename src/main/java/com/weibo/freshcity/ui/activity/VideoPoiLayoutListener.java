/*
 * Implements PoiLayoutManager's action callback by passing the integer action it receives,
 * unchanged, to logAction on the held VideoDetailActivity.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.module.manager.PoiLayoutManager;

final class VideoPoiLayoutListener implements PoiLayoutManager.OnPoiActionListener {
    private final VideoDetailActivity activity;

    private VideoPoiLayoutListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static PoiLayoutManager.OnPoiActionListener create(VideoDetailActivity activity) {
        return new VideoPoiLayoutListener(activity);
    }

    @Override
    public void onAction(int action) {
        this.activity.logAction(action);
    }
}
