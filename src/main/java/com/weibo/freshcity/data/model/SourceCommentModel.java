/*
 * Pairs a UserInfo with a long comment id and carries them through Android Parcels. writeToParcel
 * writes the nested UserInfo first and the id second. The package-private Parcel constructor reads
 * them in that order, and SourceCommentModelCreator calls it for CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.user.UserInfo;

public class SourceCommentModel implements Parcelable {
    /**
     * Exposed through getUser and setUser, not through accessors named after the field.
     */
    private UserInfo account;

    private long comment_id;

    public UserInfo getUser() {
        return account;
    }

    public void setUser(UserInfo account) {
        this.account = account;
    }

    public long getCommentId() {
        return comment_id;
    }

    public void setCommentId(long comment_id) {
        this.comment_id = comment_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.account, 0);
        dest.writeLong(this.comment_id);
    }

    public SourceCommentModel() {
    }

    SourceCommentModel(Parcel in) {
        // UserInfo's class loader resolves the nested Parcelable that writeParcelable stored; the
        // long must follow it, as written.
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.comment_id = in.readLong();
    }

    public static final Creator<SourceCommentModel> CREATOR = new SourceCommentModelCreator();
}
