/*
 * Holds a list of feed items together with two string markers, latestContentId and hotContentId.
 * They are parcelled as a typed list followed by two strings.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.FeedModel;

import java.util.List;

public class FeedListModel implements Parcelable {

    public List<FeedModel> contents;
    public String latestContentId;
    public String hotContentId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.contents);
        dest.writeString(this.latestContentId);
        dest.writeString(this.hotContentId);
    }

    public FeedListModel() {
    }

    /**
     * Reads contents with FeedModel.CREATOR and then the two ids, in the order writeToParcel
     * writes them.
     */
    protected FeedListModel(Parcel in) {
        this.contents = in.createTypedArrayList(FeedModel.CREATOR);
        this.latestContentId = in.readString();
        this.hotContentId = in.readString();
    }

    public static final Creator<FeedListModel> CREATOR = new Creator<FeedListModel>() {
        @Override
        public FeedListModel createFromParcel(Parcel source) {
            return new FeedListModel(source);
        }

        @Override
        public FeedListModel[] newArray(int size) {
            return new FeedListModel[size];
        }
    };
}
