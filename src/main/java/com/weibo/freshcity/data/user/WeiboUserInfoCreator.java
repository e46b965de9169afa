/*
 * Rebuilds WeiboUserInfo objects from a Parcel by calling WeiboUserInfo's Parcel constructor, and
 * makes typed arrays as Parcelable.Creator requires.
 */
package com.weibo.freshcity.data.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs WeiboUserInfo.CREATOR through WeiboUserInfo's Parcel constructor.
 */
final class WeiboUserInfoCreator implements Parcelable.Creator<WeiboUserInfo> {
    @Override
    public WeiboUserInfo createFromParcel(Parcel source) {
        return new WeiboUserInfo(source);
    }

    @Override
    public WeiboUserInfo[] newArray(int size) {
        return new WeiboUserInfo[size];
    }
}
