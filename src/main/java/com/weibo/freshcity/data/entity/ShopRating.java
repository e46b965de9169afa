/*
 * Holds one shop rating: seven ints from id to serv, a comment, a rank, a float score, a UserInfo
 * account and a createTime string. It is parcelable. writeToParcel emits twelve values in field
 * order, and the Parcel constructor reads the same twelve in the same order, with the account
 * nested as its own Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.user.UserInfo;

public class ShopRating implements Parcelable {
    public int id;
    public int pid;
    public int xcid;
    public int rcmd;
    public int taste;
    public int condition;
    public int serv;
    public String comment;
    public int rank;
    public float score;
    public UserInfo account;
    public String createTime;

    public ShopRating() {
    }

    /**
     * The Parcel stream carries no field names, so each read must line up with the write at the
     * same position in writeToParcel. The ints come first, then comment, rank, score, account and
     * createTime.
     */
    protected ShopRating(Parcel in) {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.xcid = in.readInt();
        this.rcmd = in.readInt();
        this.taste = in.readInt();
        this.condition = in.readInt();
        this.serv = in.readInt();
        this.comment = in.readString();
        this.rank = in.readInt();
        this.score = in.readFloat();
        // readParcelable needs a class loader that can see UserInfo to rebuild the nested object.
        // An account that was null when written comes back as null.
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeInt(this.xcid);
        dest.writeInt(this.rcmd);
        dest.writeInt(this.taste);
        dest.writeInt(this.condition);
        dest.writeInt(this.serv);
        dest.writeString(this.comment);
        dest.writeInt(this.rank);
        dest.writeFloat(this.score);
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.createTime);
    }

    public static final Creator<ShopRating> CREATOR = new Creator<ShopRating>() {
        @Override
        public ShopRating createFromParcel(Parcel source) {
            return new ShopRating(source);
        }

        @Override
        public ShopRating[] newArray(int size) {
            return new ShopRating[size];
        }
    };
}
