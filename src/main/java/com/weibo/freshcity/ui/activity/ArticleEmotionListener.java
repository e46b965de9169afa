/*
 * Handles the EmotionFragment mask-click callback by calling hideCommentBox on the held
 * ArticleActivity; the callback carries no arguments, so only the activity reference is stored.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;

final class ArticleEmotionListener implements EmotionFragment.OnMaskClickListener {
    private final ArticleActivity activity;

    private ArticleEmotionListener(ArticleActivity activity) {
        this.activity = activity;
    }

    public static EmotionFragment.OnMaskClickListener create(ArticleActivity activity) {
        return new ArticleEmotionListener(activity);
    }

    @Override
    public void onMaskClick() {
        this.activity.hideCommentBox();
    }
}
