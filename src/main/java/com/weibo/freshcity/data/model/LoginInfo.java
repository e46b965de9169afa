/*
 * Carries a login session between Android components: the access token, its remind and expiry
 * strings, a numeric expiry time, the user's Weibo profile and a second token string. The
 * no-argument constructor starts with an empty profile, so getUserInfo is non-null until a setter
 * or a parcel puts null there. writeToParcel and the package-private Parcel constructor form a
 * pair. CREATOR calls that constructor, which must read the six fields in exactly the order they
 * were written, or every later field gets the wrong bytes.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class LoginInfo implements Parcelable {

    private String mAccessToken;
    private String mRemindIn;
    private String mExpires;
    private Long mExpiresTime;
    private WeiboUserInfo mUserInfo;
    private String mToken;

    public LoginInfo() {
        // A fresh object gets an empty profile rather than null, so callers can fill its fields
        // straight away.
        mUserInfo = new WeiboUserInfo();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public String getRemindIn() {
        return mRemindIn;
    }

    public void setRemindIn(String mRemindIn) {
        this.mRemindIn = mRemindIn;
    }

    public String getExpires() {
        return mExpires;
    }

    public void setExpires(String mExpires) {
        this.mExpires = mExpires;
    }

    public Long getExpiresTime() {
        return mExpiresTime;
    }

    public void setExpiresTime(Long mExpiresTime) {
        this.mExpiresTime = mExpiresTime;
    }

    public WeiboUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(WeiboUserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "mAccessToken='" + mAccessToken + '\'' +
                ", mRemindIn='" + mRemindIn + '\'' +
                ", mExpires='" + mExpires + '\'' +
                ", mExpiresTime=" + mExpiresTime +
                ", mUserInfo=" + mUserInfo +
                ", mToken='" + mToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAccessToken);
        dest.writeString(this.mRemindIn);
        dest.writeString(this.mExpires);
        // writeValue is used instead of writeLong because the expiry time is a boxed Long that may
        // be null, and writeValue records that null.
        dest.writeValue(this.mExpiresTime);
        // The caller's flags are passed on to the nested profile, so it is written under the same
        // conditions as this object.
        dest.writeParcelable(this.mUserInfo, flags);
        dest.writeString(this.mToken);
    }

    LoginInfo(Parcel in) {
        this.mAccessToken = in.readString();
        this.mRemindIn = in.readString();
        this.mExpires = in.readString();
        // The class loader is needed to rebuild the boxed Long that writeValue stored, null
        // included.
        this.mExpiresTime = (Long) in.readValue(Long.class.getClassLoader());
        // A profile written as null comes back as null here, so the non-null default from the
        // public constructor does not hold after unparceling.
        this.mUserInfo = in.readParcelable(WeiboUserInfo.class.getClassLoader());
        this.mToken = in.readString();
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
