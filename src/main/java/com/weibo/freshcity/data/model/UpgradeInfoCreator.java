/*
 * Rebuilds UpgradeInfo objects by calling its package-private Parcel constructor, and makes typed
 * arrays for UpgradeInfo.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UpgradeInfoCreator implements Parcelable.Creator<UpgradeInfo> {
    @Override
    public final UpgradeInfo createFromParcel(Parcel source) {
        return new UpgradeInfo(source);
    }

    @Override
    public final UpgradeInfo[] newArray(int size) {
        return new UpgradeInfo[size];
    }
}
