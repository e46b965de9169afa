/*
 * Holds the result of a login: the app account, a Weibo user, a flag telling whether a nickname
 * already exists, a session id and a bound Weibo user. It can be carried across a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.weibo.freshcity.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.model.WeiboUserInfo;

public class LoginInfo implements Parcelable {
    private UserInfo account;
    private WeiboUserInfo user; // null

    private boolean nickname_exists; // false
    private String session_id;

    private WeiboUserInfo bound_user; // null

    /**
     * A new instance starts with a non-null empty account, while user, bound_user and session_id
     * start null.
     */
    public LoginInfo() {
        account = new UserInfo();
    }

    public UserInfo getUserInfo() {
        return account;
    }

    public void setUserInfo(UserInfo account) {
        this.account = account;
    }

    public WeiboUserInfo getUser() {
        return user;
    }

    public void setUser(WeiboUserInfo user) {
        this.user = user;
    }

    public WeiboUserInfo getBoundUser() {
        return bound_user;
    }

    public void setBoundUser(WeiboUserInfo user) {
        this.bound_user = user;
    }

    public boolean isNicknameExists() {
        return nickname_exists;
    }

    public String getSessionId() {
        return session_id;
    }

    public void setSessionId(String sessionId) {
        this.session_id = sessionId;
    }

    @Override
    public String toString() {
        // Leaves out the user field, so two instances that differ only in user print the same.
        return "LoginModel{" +
                "account=" + account +
                ", nickname_exists=" + nickname_exists +
                ", session_id='" + session_id + '\'' +
                ", bound_user=" + bound_user +
                '}';
    }


    /**
     * Android looks up this static CREATOR field when rebuilding instances from a Parcel.
     */
    public static final Creator<LoginInfo> CREATOR = new LoginInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null parcelables are written as a null marker and read back as null, so a null user or
        // bound_user survives the round trip.
        dest.writeParcelable(this.account, 0);
        dest.writeParcelable(this.user, 0);
        // The boolean travels as a byte of 1 or 0, and the Parcel constructor reads any non-zero
        // byte as true.
        dest.writeByte(nickname_exists ? (byte) 1 : (byte) 0);
        dest.writeString(this.session_id);
        dest.writeParcelable(this.bound_user, 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Passing each class loader
     * lets the nested parcelable types be found.
     */
    protected LoginInfo(Parcel in) {
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.user = in.readParcelable(WeiboUserInfo.class.getClassLoader());
        this.nickname_exists = in.readByte() != 0;
        this.session_id = in.readString();
        this.bound_user = in.readParcelable(WeiboUserInfo.class.getClassLoader());
    }
}
