/*
 * Bundles a VideoFreshModel with a list of CommentModel entries and moves both across Android
 * Parcels, the video first and the comments second.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.VideoFreshModel;

import java.util.List;

public class VideoFreshResult implements Parcelable {

    public VideoFreshModel video;
    public List<CommentModel> comments;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.video, flags);
        // writeTypedList stores the list length and each element without class names, so the
        // reader must use CommentModel.CREATOR. A null list reads back as null.
        dest.writeTypedList(this.comments);
    }

    public VideoFreshResult() {
    }

    protected VideoFreshResult(Parcel in) {
        this.video = in.readParcelable(VideoFreshModel.class.getClassLoader());
        this.comments = in.createTypedArrayList(CommentModel.CREATOR);
    }

    public static final Parcelable.Creator<VideoFreshResult> CREATOR = new Parcelable
            .Creator<VideoFreshResult>() {
        @Override
        public VideoFreshResult createFromParcel(Parcel source) {
            return new VideoFreshResult(source);
        }

        @Override
        public VideoFreshResult[] newArray(int size) {
            return new VideoFreshResult[size];
        }
    };
}
