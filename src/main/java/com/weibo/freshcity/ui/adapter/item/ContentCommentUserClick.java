/*
 * Click listener that holds one UserInfo fixed at creation. On click it passes that user and the
 * clicked view to ContentCommentItem.onHeaderClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;


final class ContentCommentUserClick implements View.OnClickListener {
    private final ContentCommentItem contentCommentItem;
    private final UserInfo userInfo;

    private ContentCommentUserClick(ContentCommentItem contentCommentItem, UserInfo userInfo) {
        this.contentCommentItem = contentCommentItem;
        this.userInfo = userInfo;
    }

    /**
     * Each call returns a new listener bound to one user.
     */
    public static View.OnClickListener create(ContentCommentItem contentCommentItem, UserInfo userInfo) {
        return new ContentCommentUserClick(contentCommentItem, userInfo);
    }

    @Override
    public void onClick(View view) {
        // The user comes from creation time, so a header view rebound to another comment's author
        // needs a new listener.
        this.contentCommentItem.onHeaderClick(this.userInfo, view);
    }
}
