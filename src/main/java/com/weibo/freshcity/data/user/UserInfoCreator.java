/*
 * Rebuilds UserInfo objects from a Parcel by calling UserInfo's Parcel constructor, and makes
 * typed arrays as Parcelable.Creator requires.
 */
package com.weibo.freshcity.data.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs UserInfo.CREATOR through UserInfo's Parcel constructor.
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
    @Override
    public UserInfo createFromParcel(Parcel source) {
        return new UserInfo(source);
    }

    @Override
    public UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }
}
