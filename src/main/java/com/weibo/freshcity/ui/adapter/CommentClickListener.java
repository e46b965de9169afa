/*
 * Binds one UserInfo to a click listener, so a click on an author view calls
 * CommentsListAdapter.onAuthorClick with that user and the clicked view. Instances come only from
 * the static create.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

/**
 * 为CommentsListAdapter生成回调
 */
final class CommentClickListener implements View.OnClickListener {
    private final CommentsListAdapter commentsAdapter;
    private final UserInfo userInfo;

    private CommentClickListener(CommentsListAdapter commentsAdapter, UserInfo userInfo) {
        this.commentsAdapter = commentsAdapter;
        this.userInfo = userInfo;
    }

    public static View.OnClickListener create(CommentsListAdapter commentsAdapter, UserInfo userInfo) {
        return new CommentClickListener(commentsAdapter, userInfo);
    }

    @Override
    public void onClick(View v) {
        commentsAdapter.onAuthorClick(userInfo, v);
    }
}
