/*
 * Describes a bound Weibo account: id, screen name, two avatar URLs, description, verification
 * type and reason, and an access token. There are only getters, and in the shown code only the
 * Parcel constructor assigns the fields. Parcel writing and reading use one shared field order.
 */
package com.weibo.freshcity.module.user;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiboUserInfo implements Parcelable {

    /**
     * Marks an account with no verification; it is also the default value of verified_type.
     */
    public static final int VERIFIED_NONE = -1;

    private String uid;
    private String screen_name;
    private String profile_image;
    private String profile_image_large;
    private String description;
    /**
     * Stays -1 unless a Parcel or another source sets it.
     */
    private int verified_type = VERIFIED_NONE;
    private String verified_reason;
    private String access_token;

    /**
     * Leaves every string null and verified_type at VERIFIED_NONE.
     */
    public WeiboUserInfo() {
    }

    /**
     * The standard avatar from profile_image; getLargeImageUrl gives the large one.
     */
    public String getImageUrl() {
        return profile_image;
    }

    public String getLargeImageUrl() {
        return profile_image_large;
    }

    public String getUid() {
        return uid;
    }

    public String getScreenName() {
        return screen_name;
    }

    public String getDescription() {
        return description;
    }

    public String getVerifiedReason() {
        return verified_reason;
    }

    public int getVerifiedType() {
        return verified_type;
    }

    public String getAccessToken() {
        return access_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight fields in a fixed order, the int verification type between description and reason.
        dest.writeString(this.uid);
        dest.writeString(this.screen_name);
        dest.writeString(this.profile_image);
        dest.writeString(this.profile_image_large);
        dest.writeString(this.description);
        dest.writeInt(this.verified_type);
        dest.writeString(this.verified_reason);
        dest.writeString(this.access_token);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected WeiboUserInfo(Parcel in) {
        this.uid = in.readString();
        this.screen_name = in.readString();
        this.profile_image = in.readString();
        this.profile_image_large = in.readString();
        this.description = in.readString();
        this.verified_type = in.readInt();
        this.verified_reason = in.readString();
        this.access_token = in.readString();
    }

    public static final Parcelable.Creator<WeiboUserInfo> CREATOR = new Parcelable.Creator<WeiboUserInfo>() {
        @Override
        public WeiboUserInfo createFromParcel(Parcel source) {
            return new WeiboUserInfo(source);
        }

        @Override
        public WeiboUserInfo[] newArray(int size) {
            return new WeiboUserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Lists all eight fields, using the JSON-style names except verifiedType.
        return "WeiboUserInfo{" +
                "uid='" + uid + '\'' +
                ", screen_name='" + screen_name + '\'' +
                ", profile_image='" + profile_image + '\'' +
                ", profile_image_large='" + profile_image_large + '\'' +
                ", description='" + description + '\'' +
                ", verifiedType=" + verified_type +
                ", verified_reason='" + verified_reason + '\'' +
                ", access_token='" + access_token + '\'' +
                '}';
    }
}
