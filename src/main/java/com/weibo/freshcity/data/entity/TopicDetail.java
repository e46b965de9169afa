/*
 * Holds whole and local counts and a list of Feed contents, and supports Parcel transport.
 * writeToParcel writes the two ints and then the typed list. The Parcel constructor reads them in
 * the same order and rebuilds each Feed through Feed.CREATOR.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Feed;

import java.util.List;

public class TopicDetail implements Parcelable {
    public int whole;
    public int local;
    public List<Feed> contents;

    /**
     * This is the only declared constructor, so instances come from CREATOR or from code that can
     * reach this protected constructor.
     */
    protected TopicDetail(Parcel in) {
        this.whole = in.readInt();
        this.local = in.readInt();
        this.contents = in.createTypedArrayList(Feed.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.whole);
        dest.writeInt(this.local);
        dest.writeTypedList(this.contents);
    }

    public static final Creator<TopicDetail> CREATOR = new Creator<TopicDetail>() {
        @Override
        public TopicDetail createFromParcel(Parcel source) {
            return new TopicDetail(source);
        }

        @Override
        public TopicDetail[] newArray(int size) {
            return new TopicDetail[size];
        }
    };
}
