/*
 * Click handler that keeps a FeedBaseItem and a UserInfo from the bind. On tap it passes both,
 * with the tapped view, to the item's onAuthorClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

final class UserClickListener implements View.OnClickListener {
    private final FeedBaseItem item;
    private final UserInfo userInfo;

    private UserClickListener(FeedBaseItem feedBaseItem, UserInfo userInfo) {
        this.item = feedBaseItem;
        this.userInfo = userInfo;
    }

    public static View.OnClickListener create(FeedBaseItem feedBaseItem, UserInfo userInfo) {
        return new UserClickListener(feedBaseItem, userInfo);
    }

    @Override
    public void onClick(View view) {
        this.item.onAuthorClick(this.userInfo, view);
    }
}
