/*
 * Mask-click listener for EmotionFragment that calls hideCommentInput on the FreshActivity given
 * at creation; the callback carries no arguments, so nothing else is passed.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;


final class FreshEmotionDismissListener implements EmotionFragment.OnMaskClickListener {
    private final FreshActivity activity;

    private FreshEmotionDismissListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static EmotionFragment.OnMaskClickListener create(FreshActivity activity) {
        return new FreshEmotionDismissListener(activity);
    }

    @Override
    public void onMaskClick() {
        this.activity.hideCommentInput();
    }
}
