/*
 * Bridges the EmotionFragment send callback to the article page: the content string the fragment
 * reports is passed unchanged to sendComment on the held ArticleActivity.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.fragment.EmotionFragment;

final class ArticleEmotionInputListener implements EmotionFragment.OnSendListener {
    private final ArticleActivity activity;

    private ArticleEmotionInputListener(ArticleActivity activity) {
        this.activity = activity;
    }

    public static EmotionFragment.OnSendListener create(ArticleActivity activity) {
        return new ArticleEmotionInputListener(activity);
    }

    @Override
    public void onSend(String content) {
        this.activity.sendComment(content);
    }
}
