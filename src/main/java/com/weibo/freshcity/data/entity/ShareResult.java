/*
 * Holds the outcome of a share (a bonus flag, a url and a creditAdd count) and supports Parcel
 * transport through CREATOR.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareResult implements Parcelable {
    public boolean bonus;
    public String url;
    public int creditAdd;

    public ShareResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer here, so bonus goes out as one byte: 1 for true and 0 for
        // false. The constructor treats any nonzero byte as true.
        dest.writeByte(bonus ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeInt(this.creditAdd);
    }

    private ShareResult(Parcel in) {
        this.bonus = in.readByte() != 0;
        this.url = in.readString();
        this.creditAdd = in.readInt();
    }

    public static final Parcelable.Creator<ShareResult> CREATOR = new Parcelable.Creator<ShareResult>() {
        public ShareResult createFromParcel(Parcel source) {
            return new ShareResult(source);
        }

        public ShareResult[] newArray(int size) {
            return new ShareResult[size];
        }
    };
}
