/*
 * Adapter from EmotionFragment's mask-click callback to MessageActivity. A tap on the mask calls
 * hideEmotionLater on the bound activity, and the timing of the hide is left to that method.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;

/*package-private*/ final class MessageActivityEmotionActionListener implements EmotionFragment.OnMaskClickListener {
    private final MessageActivity activity;

    private MessageActivityEmotionActionListener(MessageActivity activity) {
        this.activity = activity;
    }

    public static EmotionFragment.OnMaskClickListener create(MessageActivity activity) {
        return new MessageActivityEmotionActionListener(activity);
    }

    @Override
    public void onMaskClick() {
        activity.hideEmotionLater();
    }
}
