/*
 * Describes shareable content through four strings (title, h5url, intro and thumbnail) and can be
 * moved through a Parcel. writeToParcel writes the four strings in field order, and the Parcel
 * constructor reads them in the same order. Because every value is a string, swapping two lines on
 * one side would not fail but would put values in the wrong fields.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareLink implements Parcelable {
    public String title;
    public String h5url;
    public String intro;
    public String thumbnail;

    public ShareLink() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.h5url);
        dest.writeString(this.intro);
        dest.writeString(this.thumbnail);
    }

    protected ShareLink(Parcel in) {
        this.title = in.readString();
        this.h5url = in.readString();
        this.intro = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Creator<ShareLink> CREATOR = new Creator<ShareLink>() {
        @Override
        public ShareLink createFromParcel(Parcel source) {
            return new ShareLink(source);
        }

        @Override
        public ShareLink[] newArray(int size) {
            return new ShareLink[size];
        }
    };
}
