/*
 * Holds a list of comment models and makes it parcelable. writeToParcel writes the list with
 * writeList, and CREATOR rebuilds it through the parcel constructor, which reads into a fresh
 * ArrayList.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.utils.AreaUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentsPage implements Parcelable {
    /**
     * Applies only to the no-argument constructor; the parcel constructor replaces this with a new
     * ArrayList.
     */
    private List<CommentModel> comments = AreaUtils.newList();

    public static final Creator<CommentsPage> CREATOR = new Creator<CommentsPage>() {
        @Override
        public CommentsPage createFromParcel(final Parcel in) {
            return new CommentsPage(in);
        }

        @Override
        public CommentsPage[] newArray(final int size) {
            return new CommentsPage[size];
        }
    };

    public CommentsPage() {
    }

    CommentsPage(final Parcel parcel) {
        // readList appends into an existing list, so a list must exist before the read.
        comments = new ArrayList<>();
        parcel.readList(comments, CommentModel.class.getClassLoader());
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its runtime type, which readList decodes using
        // CommentModel's class loader.
        dest.writeList(comments);
    }
}
