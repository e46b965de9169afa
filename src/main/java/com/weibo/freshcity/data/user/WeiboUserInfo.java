/*
 * A package-private Weibo profile record holding a numeric id and seven strings, with Parcel
 * support and a readable toString. It has no accessors, so its fields are set and read directly by
 * code in this package.
 */
package com.weibo.freshcity.data.user;

import android.os.Parcel;
import android.os.Parcelable;

class WeiboUserInfo implements Parcelable {
    /**
     * The fields are package-visible with no getters or setters, so only classes in data.user can
     * touch them.
     */
    String name;
    long id;
    String screen_name;
    String profile_image_url;
    String description;
    String avatar_large;
    String url;
    String location;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, and the Parcel constructor mirrors
        // it. A new field has to go at the same position in both places.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.screen_name);
        dest.writeString(this.profile_image_url);
        dest.writeString(this.avatar_large);
        dest.writeString(this.description);
        dest.writeString(this.location);
        dest.writeString(this.url);
    }

    /**
     * A fresh instance has id 0 and every string null.
     */
    public WeiboUserInfo() {

    }

    WeiboUserInfo(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.screen_name = parcel.readString();
        this.profile_image_url = parcel.readString();
        this.avatar_large = parcel.readString();
        this.description = parcel.readString();
        this.location = parcel.readString();
        this.url = parcel.readString();
    }

    /**
     * Android looks up this static CREATOR field when rebuilding instances from a Parcel.
     */
    public static final Creator<WeiboUserInfo> CREATOR = new WeiboUserInfoCreator();

    @Override
    public String toString() {
        // profile_image_url is printed under the shorter label profile_image.
        return "WeiboUserInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", screen_name='" + screen_name + '\'' +
                ", profile_image='" + profile_image_url + '\'' +
                ", avatar_large='" + avatar_large + '\'' +
                ", description='" + description + '\'' +
                ", location='" + location + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
