/*
 * Bundles one FeedVideo with its list of Comment objects and carries both through a Parcel.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.FeedVideo;

import java.util.List;

public class VideoDetail implements Parcelable {
    public FeedVideo video;
    public List<Comment> comments;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.video, flags);
        // writeTypedList handles a null list, and the reader's createTypedArrayList turns that
        // back into null rather than an empty list.
        dest.writeTypedList(this.comments);
    }

    public VideoDetail() {
    }

    protected VideoDetail(Parcel in) {
        // The FeedVideo class loader lets readParcelable find the concrete class whose name
        // writeParcelable stored.
        this.video = in.readParcelable(FeedVideo.class.getClassLoader());
        this.comments = in.createTypedArrayList(Comment.CREATOR);
    }

    public static final Parcelable.Creator<VideoDetail> CREATOR = new Parcelable.Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel source) {
            return new VideoDetail(source);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };
}
