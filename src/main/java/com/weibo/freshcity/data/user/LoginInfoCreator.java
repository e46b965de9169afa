/*
 * Rebuilds LoginInfo objects from a Parcel by calling LoginInfo's Parcel constructor, and makes
 * typed arrays as Parcelable.Creator requires.
 */
package com.weibo.freshcity.data.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs LoginInfo.CREATOR through LoginInfo's Parcel constructor.
 */
final class LoginInfoCreator implements Parcelable.Creator<LoginInfo> {
    @Override
    public LoginInfo createFromParcel(Parcel source) {
        return new LoginInfo(source);
    }

    @Override
    public LoginInfo[] newArray(int size) {
        return new LoginInfo[size];
    }
}
