/*
 * Send listener for EmotionFragment that hands the entered text to onCommentSubmit on its
 * VideoDetailActivity.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;

final class VideoDetailEmotionListener implements EmotionFragment.OnSendListener {
    private final VideoDetailActivity activity;

    private VideoDetailEmotionListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static EmotionFragment.OnSendListener create(VideoDetailActivity activity) {
        return new VideoDetailEmotionListener(activity);
    }

    @Override
    public void onSend(String text) {
        // The text is passed through without trimming or an emptiness check, so an empty string
        // reaches the activity as is.
        activity.onCommentSubmit(text);
    }
}
