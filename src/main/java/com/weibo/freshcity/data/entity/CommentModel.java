/*
 * Represents one comment with its author, time, text, id and the source it refers to. The author
 * and source are nested Parcelables written inside this one.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.user.UserInfo;

public class CommentModel implements Parcelable {

    public UserInfo account;
    public String createTime;
    public String comment;
    public long id;
    public SourceCommentModel source;
    /**
     * Defaults to -1 rather than 0, and that value survives a parcel round trip unchanged.
     */
    public int floor = -1;

    public CommentModel() {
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

    protected CommentModel(Parcel in) {
        // Nested objects are read with their own class loaders, in the same order writeToParcel
        // wrote them, so the two methods must change together.
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.createTime = in.readString();
        this.comment = in.readString();
        this.id = in.readLong();
        this.source = in.readParcelable(SourceCommentModel.class.getClassLoader());
        this.floor = in.readInt();
    }

    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };
}
