/*
 * Send listener for EmotionFragment that passes the sent text unchanged, null or empty strings
 * included, to sendCommentIfAllowed on the FreshActivity fixed at creation.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;


final class FreshEmotionSelectListener implements EmotionFragment.OnSendListener {
    private final FreshActivity activity;

    private FreshEmotionSelectListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static EmotionFragment.OnSendListener create(FreshActivity activity) {
        return new FreshEmotionSelectListener(activity);
    }

    @Override
    public void onSend(String text) {
        this.activity.sendCommentIfAllowed(text);
    }
}
