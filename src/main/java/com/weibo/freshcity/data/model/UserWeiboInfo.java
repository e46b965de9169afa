/*
 * Holds a user's name, images, ids and description, with paired fields for the same data under two
 * names. The setters write both fields of a pair. The getters return the first non-empty one, so
 * values from either source are found. The whole object is parcelable; the nine fields are written
 * and read in one fixed order.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserWeiboInfo implements Parcelable {
    /**
     * True unless changed through setFromWeiboApi or restored from a parcel.
     */
    private boolean isFromWeiboApi = true;
    private String name = "";
    private String profile_image = "";
    private String profile_image_large = "";
    /**
     * Starts null, unlike the other strings, so getImageUrl returns null on a fresh object.
     */
    private String avatarHd;
    private String screen_name = "";
    private String id = "";
    private String uid = "";
    private String description = "";

    public static final Creator<UserWeiboInfo> CREATOR = new Creator<UserWeiboInfo>() {
        @Override
        public UserWeiboInfo createFromParcel(final Parcel in) {
            return new UserWeiboInfo(in);
        }

        @Override
        public UserWeiboInfo[] newArray(final int size) {
            return new UserWeiboInfo[size];
        }
    };

    public UserWeiboInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any added or reordered field must change
     * both methods together.
     */
    UserWeiboInfo(final Parcel parcel) {
        // Decodes the boolean from the single byte written as 1 or 0.
        isFromWeiboApi = parcel.readByte() != 0;
        name = parcel.readString();
        profile_image = parcel.readString();
        profile_image_large = parcel.readString();
        avatarHd = parcel.readString();
        screen_name = parcel.readString();
        id = parcel.readString();
        uid = parcel.readString();
        description = parcel.readString();
    }

    @Override
    public String toString() {
        // Labels avatarHd as profile_image_url in the output.
        return "UserWeiboInfo{" +
                "name='" + name + '\'' +
                ", profile_image_url='" + avatarHd + '\'' +
                ", profile_image='" + profile_image + '\'' +
                ", profile_image_large='" + profile_image_large + '\'' +
                ", screen_name='" + screen_name + '\'' +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", description='" + description +
                '\'' +
                '}';
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isFromWeiboApi() {
        return isFromWeiboApi;
    }

    public void setFromWeiboApi(final boolean fromWeiboApi) {
        isFromWeiboApi = fromWeiboApi;
    }

    /**
     * Prefers name, then screen_name. With name "" and screen_name "abc" it returns "abc". If both
     * are empty it returns name, which may be "" or null.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (!TextUtils.isEmpty(screen_name)) {
            return screen_name;
        }
        return name;
    }

    /**
     * Writes both name fields so either getter sees the new value.
     */
    public void setName(final String name) {
        this.name = name;
        this.screen_name = name;
    }

    /**
     * Prefers avatarHd, then profile_image. If both are empty it returns avatarHd, which is null
     * on a fresh object.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(avatarHd)) {
            return avatarHd;
        }
        if (!TextUtils.isEmpty(profile_image)) {
            return profile_image;
        }
        return avatarHd;
    }

    /**
     * Sets both image fields, leaving profile_image_large untouched.
     */
    public void setImageUrl(String imageUrl) {
        this.avatarHd = imageUrl;
        this.profile_image = imageUrl;
    }

    public void setLargeImageUrl(final String largeImageUri) {
        this.profile_image_large = largeImageUri;
    }

    public String getLargeImageUrl() {
        return profile_image_large;
    }

    public String getScreenName() {
        return screen_name;
    }

    /**
     * Keeps name in step with screen_name, mirroring setName.
     */
    public void setScreenName(final String screenName) {
        this.screen_name = screenName;
        this.name = screen_name;
    }

    /**
     * Prefers id, then uid. If both are empty it returns id.
     */
    public String getUid() {
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        return id;
    }

    /**
     * Writes both id fields, so after this call id and uid always agree.
     */
    public void setUid(final String uid) {
        this.id = uid;
        this.uid = uid;
    }

    /**
     * True when either id field is non-empty. This is the same condition under which getUid
     * returns a non-empty value.
     */
    public boolean isValidUserInfo() {
        return (!TextUtils.isEmpty(this.id) || !TextUtils.isEmpty(this.uid));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer here, so the flag is stored as one byte.
        dest.writeByte((byte) (isFromWeiboApi ? 1 : 0));
        dest.writeString(name);
        dest.writeString(profile_image);
        dest.writeString(profile_image_large);
        dest.writeString(avatarHd);
        dest.writeString(screen_name);
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(description);
    }
}
