/*
 * Adapter from EmotionFragment's send callback to MessageActivity. The string the fragment sends
 * goes unchanged to sendComment, and this class adds no check of its own for empty or null text.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;

/*package-private*/ final class MessageActivityEmotionSelectListener implements EmotionFragment.OnSendListener {
    private final MessageActivity activity;

    private MessageActivityEmotionSelectListener(MessageActivity activity) {
        this.activity = activity;
    }

    public static EmotionFragment.OnSendListener create(MessageActivity activity) {
        return new MessageActivityEmotionSelectListener(activity);
    }

    @Override
    public void onSend(String s) {
        activity.sendComment(s);
    }
}
