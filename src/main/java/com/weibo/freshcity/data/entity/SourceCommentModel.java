/*
 * Carries a UserInfo account and a comment id across Android Parcels. The account is written first
 * and the id second, so the private Parcel constructor reads them back in that order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.user.UserInfo;

public class SourceCommentModel implements Parcelable {
    public UserInfo account;
    public long commentId;

    public SourceCommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.account, 0);
        dest.writeLong(this.commentId);
    }

    private SourceCommentModel(Parcel in) {
        // The UserInfo class loader is passed so the nested Parcelable class can be resolved. An
        // account written as null reads back as null.
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.commentId = in.readLong();
    }

    public static final Parcelable.Creator<SourceCommentModel> CREATOR = new Parcelable
            .Creator<SourceCommentModel>() {
        public SourceCommentModel createFromParcel(Parcel source) {
            return new SourceCommentModel(source);
        }

        public SourceCommentModel[] newArray(int size) {
            return new SourceCommentModel[size];
        }
    };
}
