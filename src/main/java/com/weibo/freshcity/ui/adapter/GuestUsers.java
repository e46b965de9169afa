package com.weibo.freshcity.ui.adapter;

import com.weibo.freshcity.module.user.UserInfo;

/**
 * The older models (data.model.*) carry their author as data.user.UserInfo; the guest page takes
 * the current module.user.UserInfo. This copies the fields the guest page shows.
 */
final class GuestUsers {
    private GuestUsers() {
    }

    static UserInfo of(com.weibo.freshcity.data.user.UserInfo old) {
        if (old == null) return null;
        UserInfo user = new UserInfo();
        user.xcid = old.getId();
        user.nickname = old.getName();
        user.image = old.getImage();
        user.intro = old.getIntro();
        user.wemedia_type = old.getWemediaType();
        return user;
    }
}
