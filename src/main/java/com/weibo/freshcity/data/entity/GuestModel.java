/*
 * Bundles an account record, a linked user record, a list of feed items and a total count, and
 * parcels them in one fixed order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.FeedModel;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.WeiboUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GuestModel implements Parcelable {
    public UserInfo account;
    public WeiboUserInfo user;
    public List<FeedModel> contents;
    public int total;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects are written with flags 0 instead of the flags passed in, so no write
        // flags reach them.
        dest.writeParcelable(this.account, 0);
        dest.writeParcelable(this.user, 0);
        dest.writeTypedList(this.contents);
        dest.writeInt(this.total);
    }

    public GuestModel() {
    }

    protected GuestModel(Parcel in) {
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.user = in.readParcelable(WeiboUserInfo.class.getClassLoader());
        // Fills a freshly created list in place, so contents is non-null after unparceling.
        this.contents = new ArrayList<>();
        in.readTypedList(this.contents, FeedModel.CREATOR);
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

    /**
     * Printing relies on the toString of each nested object and of every feed item.
     */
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
