/*
 * Carries a push notification's title and content across Parcels: writeToParcel writes the two
 * strings, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.weibo.freshcity.data.entity.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The notification part of a push message: the title and text shown in the status bar.
 */
public class PushMPSInfo implements Parcelable {
    public String title;
    public String content;

    public PushMPSInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(content);
    }

    /**
     * Reads must follow writeToParcel's order, title then content, or the two values come back
     * swapped.
     */
    protected PushMPSInfo(Parcel parcel) {
        title = parcel.readString();
        content = parcel.readString();
    }

    public static final Creator<PushMPSInfo> CREATOR = new Creator<PushMPSInfo>() {
        @Override
        public PushMPSInfo createFromParcel(Parcel parcel) {
            return new PushMPSInfo(parcel);
        }

        @Override
        public PushMPSInfo[] newArray(int size) {
            return new PushMPSInfo[size];
        }
    };
}
