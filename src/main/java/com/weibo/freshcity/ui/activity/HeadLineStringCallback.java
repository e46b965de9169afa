/*
 * Receives the emotion string that EmotionFragment sends and passes it unchanged to
 * HeadLineActivity.insertEmotion. No null or empty check is made here, so those cases reach the
 * activity just as they were sent.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;

final class HeadLineStringCallback implements EmotionFragment.OnSendListener {

    private final HeadLineActivity activity;

    private HeadLineStringCallback(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static EmotionFragment.OnSendListener create(HeadLineActivity activity) {
        return new HeadLineStringCallback(activity);
    }

    @Override
    public void onSend(final String emotion) {
        activity.insertEmotion(emotion);
    }

}
