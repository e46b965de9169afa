/*
 * Carries one login session: the app user, the session id and an optional bound Weibo user, and
 * can be passed between Android components as a Parcelable. Its accessor names do not follow its
 * field names: getUser reads account, while getBindUser reads the field named user.
 */
package com.weibo.freshcity.module.user;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {

    /**
     * Exposed through getUser/setUser; the field named user below is the bound Weibo account
     * returned by getBindUser.
     */
    private UserInfo account;
    private String session_id;
    private WeiboUserInfo user;

    /**
     * Starts with an empty UserInfo, so getUser is non-null until setUser(null), while the session
     * id and bind user stay null.
     */
    public LoginInfo() {
        account = new UserInfo();
    }

    public UserInfo getUser() {
        return account;
    }

    public void setUser(UserInfo user) {
        this.account = user;
    }

    public WeiboUserInfo getBindUser() {
        return user;
    }

    public void setBindUser(WeiboUserInfo bindUser) {
        this.user = bindUser;
    }

    public String getSessionId() {
        return session_id;
    }

    public void setSessionId(String sessionId) {
        this.session_id = sessionId;
    }

    @Override
    public String toString() {
        return "LoginModel{" +
                "account=" + account +
                ", session_id='" + session_id + '\'' +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as account, bind user, session id; the Parcel constructor reads back in this
        // exact order, so both must change together.
        dest.writeParcelable(this.account, 0);
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.session_id);
    }

    protected LoginInfo(Parcel in) {
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.user = in.readParcelable(WeiboUserInfo.class.getClassLoader());
        this.session_id = in.readString();
    }

    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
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
