/*
 * Connects EmotionFragment's mask click to HeadLineActivity.hideEmotionPanel. The fragment reports
 * only that the mask was clicked, with no arguments, so the listener passes nothing on.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;

final class HeadLineEmotionCallback implements EmotionFragment.OnMaskClickListener {

    private final HeadLineActivity activity;

    private HeadLineEmotionCallback(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static EmotionFragment.OnMaskClickListener create(HeadLineActivity activity) {
        return new HeadLineEmotionCallback(activity);
    }

    @Override
    public void onMaskClick() {
        activity.hideEmotionPanel();
    }

}
