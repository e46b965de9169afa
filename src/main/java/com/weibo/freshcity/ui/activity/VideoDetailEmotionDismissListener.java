/*
 * Mask-click listener for EmotionFragment that calls hideEmotionInput on its VideoDetailActivity
 * when the mask is tapped.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;

final class VideoDetailEmotionDismissListener implements EmotionFragment.OnMaskClickListener {
    private final VideoDetailActivity activity;

    private VideoDetailEmotionDismissListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static EmotionFragment.OnMaskClickListener create(VideoDetailActivity activity) {
        return new VideoDetailEmotionDismissListener(activity);
    }

    @Override
    public void onMaskClick() {
        // No arguments reach the activity; the callback only signals that the mask was clicked,
        // and the activity decides what hiding involves.
        activity.hideEmotionInput();
    }
}
