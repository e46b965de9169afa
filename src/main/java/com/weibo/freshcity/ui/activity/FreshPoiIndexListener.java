package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.module.manager.PoiLayoutManager;


/**
 * POI action listener that forwards the reported int unchanged to logAction. It keeps no
 * index of its own.
 */
final class FreshPoiIndexListener implements PoiLayoutManager.OnPoiActionListener {
    private final FreshActivity activity;

    private FreshPoiIndexListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static PoiLayoutManager.OnPoiActionListener create(FreshActivity activity) {
        return new FreshPoiIndexListener(activity);
    }

    @Override
    public void onAction(int action) {
        this.activity.logAction(action);
    }
}
