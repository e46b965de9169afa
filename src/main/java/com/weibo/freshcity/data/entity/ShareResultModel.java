/*
 * Carries a bonus flag, a url string and an integer credit amount across Android Parcels. The
 * write side and the read side use the same field order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareResultModel implements Parcelable {
    public boolean bonus;
    public String url;
    public int creditAdd;

    public ShareResultModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 or 0, and the constructor reads any non-zero byte back
        // as true.
        dest.writeByte(this.bonus ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeInt(this.creditAdd);
    }

    private ShareResultModel(Parcel in) {
        this.bonus = in.readByte() != 0;
        this.url = in.readString();
        this.creditAdd = in.readInt();
    }

    public static final Parcelable.Creator<ShareResultModel> CREATOR = new Parcelable
            .Creator<ShareResultModel>() {
        public ShareResultModel createFromParcel(Parcel source) {
            return new ShareResultModel(source);
        }

        public ShareResultModel[] newArray(int size) {
            return new ShareResultModel[size];
        }
    };
}
