/*
 * Holds the raw string values from the Weibo SDK's authorization Bundle so WeiboLogin can build an
 * AuthResult and a profile request from them. It is Parcelable: writeToParcel and the Parcel
 * constructor must handle the six fields in the same order (uid, access_token, userName,
 * expires_in, remind_in, refresh_token), and CREATOR rebuilds instances through that constructor.
 */
package com.weibo.freshcity.module.user.login.weibo;

import android.os.Parcel;
import android.os.Parcelable;

class WeiboLoginResult implements Parcelable {

    String uid;

    String access_token;

    String userName;

    /**
     * Kept as the SDK's string; WeiboLogin parses it as seconds.
     */
    String expires_in;

    String remind_in;

    String refresh_token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or values land in
        // the wrong fields.
        dest.writeString(this.uid);
        dest.writeString(this.access_token);
        dest.writeString(this.userName);
        dest.writeString(this.expires_in);
        dest.writeString(this.remind_in);
        dest.writeString(this.refresh_token);
    }

    public WeiboLoginResult() {
    }

    protected WeiboLoginResult(Parcel in) {
        this.uid = in.readString();
        this.access_token = in.readString();
        this.userName = in.readString();
        this.expires_in = in.readString();
        this.remind_in = in.readString();
        this.refresh_token = in.readString();
    }

    public static final Parcelable.Creator<WeiboLoginResult> CREATOR = new Parcelable
            .Creator<WeiboLoginResult>() {
        public WeiboLoginResult createFromParcel(Parcel source) {
            return new WeiboLoginResult(source);
        }

        public WeiboLoginResult[] newArray(int size) {
            return new WeiboLoginResult[size];
        }
    };

    /**
     * Renders all six fields in parcel order, each in single quotes; null fields print as null.
     */
    @Override
    public String toString() {
        return "WeiboLoginResult{" +
                "uid='" + uid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", userName='" + userName + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", remind_in='" + remind_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                '}';
    }
}
