/*
 * Click listener that captures a UserInfo when created and, on click, passes it with the clicked
 * view to onAuthorClick on the held ArticleActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

final class ArticleUserClickListener implements View.OnClickListener {
    private final ArticleActivity activity;
    /**
     * Captured once, so a view showing a different author needs a new listener from create.
     */
    private final UserInfo userInfo;

    private ArticleUserClickListener(ArticleActivity articleActivity, UserInfo userInfo) {
        this.activity = articleActivity;
        this.userInfo = userInfo;
    }

    public static View.OnClickListener create(ArticleActivity articleActivity, UserInfo userInfo) {
        return new ArticleUserClickListener(articleActivity, userInfo);
    }

    @Override
    public void onClick(View view) {
        this.activity.onAuthorClick(this.userInfo, view);
    }
}
