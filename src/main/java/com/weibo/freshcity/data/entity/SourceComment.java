/*
 * Refers to a comment by its long commentId together with a UserInfo account, and is parcelable.
 * writeToParcel writes the account as a nested Parcelable and then the id. The private
 * constructor, used by CREATOR, reads them back in that order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.user.UserInfo;

public class SourceComment implements Parcelable {
    public UserInfo account;
    public long commentId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.account, 0);
        dest.writeLong(this.commentId);
    }

    public SourceComment() {
    }

    private SourceComment(Parcel in) {
        // The UserInfo class loader lets readParcelable rebuild the nested account.
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.commentId = in.readLong();
    }

    public static final Creator<SourceComment> CREATOR = new Creator<SourceComment>() {
        public SourceComment createFromParcel(Parcel source) {
            return new SourceComment(source);
        }

        public SourceComment[] newArray(int size) {
            return new SourceComment[size];
        }
    };
}
