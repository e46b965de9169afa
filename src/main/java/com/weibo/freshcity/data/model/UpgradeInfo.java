/*
 * Holds a boolean flag and a VersionInfo and moves them through Android Parcels. writeToParcel
 * writes the flag as one byte and then the nested VersionInfo. The package-private constructor
 * reads the byte, where nonzero means true, and then the VersionInfo using its class loader.
 * UpgradeInfoCreator calls that constructor for CREATOR.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.VersionInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable {
    private boolean is_upgrade; // 是否需要升级
    private VersionInfo version_info;

    public boolean isUpgrade() {
        return is_upgrade;
    }

    public void setUpgrade(boolean is_upgrade) {
        this.is_upgrade = is_upgrade;
    }

    public VersionInfo getVersionInfo() {
        return version_info;
    }

    public void setVersionInfo(VersionInfo version_info) {
        this.version_info = version_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(is_upgrade ? (byte) 1 : (byte) 0);
        // A null version_info is allowed; readParcelable returns null for it.
        dest.writeParcelable(this.version_info, 0);
    }

    public UpgradeInfo() {
    }

    UpgradeInfo(Parcel in) {
        this.is_upgrade = in.readByte() != 0;
        this.version_info = in.readParcelable(VersionInfo.class.getClassLoader());
    }

    public static final Creator<UpgradeInfo> CREATOR = new UpgradeInfoCreator();
}
