package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.user.UserInfo;

/**
 * One comment (comment/list, comment/add). source is the comment it replies to, if any.
 */
public class Comment implements Parcelable {

    public UserInfo account;
    public String createTime;
    public String comment;
    public long id;
    public SourceComment source;
    /**
     * -1 until a floor number is assigned.
     */
    public int floor = -1;

    public Comment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.createTime);
        dest.writeString(this.comment);
        dest.writeLong(this.id);
        dest.writeParcelable(this.source, flags);
        dest.writeInt(this.floor);
    }

    protected Comment(Parcel in) {
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.createTime = in.readString();
        this.comment = in.readString();
        this.id = in.readLong();
        this.source = in.readParcelable(SourceComment.class.getClassLoader());
        this.floor = in.readInt();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
