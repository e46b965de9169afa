/*
 * Carries one app version record (version string, platform, description, download URL, size and a
 * forced-update flag) and lets Android pass it between components through a Parcel, writing and
 * reading its seven fields in one fixed order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo implements Parcelable {

    public int id;
    public String version;//版本
    public String platform;
    public String description;//详情
    public String downloadUrl;
    public float size;
    public boolean force;//是否强制更新

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.version);
        dest.writeString(this.platform);
        dest.writeString(this.description);
        dest.writeString(this.downloadUrl);
        // force is stored as one byte, 1 for true and 0 for false, and is written before size; the
        // Parcel constructor must read in exactly this order or every later value shifts.
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.size);

    }

    public VersionInfo() {
    }

    private VersionInfo(Parcel in) {
        this.id = in.readInt();
        this.version = in.readString();
        this.platform = in.readString();
        this.description = in.readString();
        this.downloadUrl = in.readString();
        this.force = in.readByte() != 0;
        this.size = in.readFloat();
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
