/*
 * Pairs an isUpgrade flag with a VersionInfo and can be sent through a Parcel via CREATOR.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable {
    public boolean isUpgrade;
    public VersionInfo versionInfo;

    public UpgradeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 or 0, ahead of the nested VersionInfo. The constructor
        // reads that byte first and treats any nonzero value as true.
        dest.writeByte(this.isUpgrade ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.versionInfo, 0);
    }

    private UpgradeInfo(Parcel in) {
        this.isUpgrade = in.readByte() != 0;
        this.versionInfo = in.readParcelable(VersionInfo.class.getClassLoader());
    }

    public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
        public UpgradeInfo createFromParcel(Parcel source) {
            return new UpgradeInfo(source);
        }

        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };
}
