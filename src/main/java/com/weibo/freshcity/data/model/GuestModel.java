/*
 * Bundles a guest profile view: the app account, the Weibo user info, a list of mixed feed items
 * and a total count, all passed through Parcel. writeToParcel and the Parcel constructor handle
 * the fields in the same order, with the feed list written element by element so that mixed
 * subtypes survive the round trip.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GuestModel implements Parcelable {
    private UserInfo account;
    private WeiboUserInfo user;
    /**
     * Elements can be different FeedModel subclasses; total is kept separately and is not checked
     * against the list size.
     */
    private List<FeedModel> contents;
    private int total;

    public UserInfo getAccount() {
        return account;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public WeiboUserInfo getUser() {
        return user;
    }

    public void setUser(WeiboUserInfo user) {
        this.user = user;
    }

    public List<FeedModel> getContents() {
        return contents;
    }

    public void setContents(List<FeedModel> contents) {
        this.contents = contents;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.account, 0);
        dest.writeParcelable(this.user, 0);
        // written with class names so that readList can restore each feed subtype
        dest.writeList(this.contents);
        dest.writeInt(this.total);
    }

    public GuestModel() {
    }

    protected GuestModel(Parcel in) {
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.user = in.readParcelable(WeiboUserInfo.class.getClassLoader());
        // A new list is needed because readList adds into an existing one; if contents was null
        // when written, no elements are read and the result is an empty list rather than null.
        this.contents = new ArrayList<>();
        in.readList(this.contents, FeedModel.class.getClassLoader());
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<GuestModel> CREATOR = new Parcelable.Creator<GuestModel>() {
        @Override
        public GuestModel createFromParcel(Parcel source) {
            return new GuestModel(source);
        }

        @Override
        public GuestModel[] newArray(int size) {
            return new GuestModel[size];
        }
    };

    @Override
    public String toString() {
        return "GuestModel{" +
                "account=" + account +
                ", user=" + user +
                ", contents=" + contents +
                ", total=" + total +
                '}';
    }
}
