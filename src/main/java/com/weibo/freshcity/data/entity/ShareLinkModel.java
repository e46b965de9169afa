/*
 * Holds four strings, title, h5url, intro and thumbnail, and moves them across Android Parcels.
 * writeToParcel and the Parcel constructor must keep the same field order, because the Parcel is
 * read back by position.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareLinkModel implements Parcelable {
    public String title;
    public String h5url;
    public String intro;
    public String thumbnail;

    public ShareLinkModel() {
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

    protected ShareLinkModel(Parcel in) {
        this.title = in.readString();
        this.h5url = in.readString();
        this.intro = in.readString();
        this.thumbnail = in.readString();
    }

    /**
     * CREATOR is the static field the Android Parcelable mechanism looks up to rebuild instances.
     * It hands each Parcel to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ShareLinkModel> CREATOR = new Parcelable.Creator<ShareLinkModel>() {
        public ShareLinkModel createFromParcel(Parcel source) {
            return new ShareLinkModel(source);
        }

        public ShareLinkModel[] newArray(int size) {
            return new ShareLinkModel[size];
        }
    };
}
