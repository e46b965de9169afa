/*
 * A page of published feeds with a total and a domestic total, parcelled as the two ints followed
 * by the feed list.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Feed;

import java.util.ArrayList;
import java.util.List;

public class PublishList implements Parcelable {

    /**
     * Starts as an empty list so code can add to it without a null check; the Parcel constructor
     * replaces it with a fresh list.
     */
    public List<Feed> contents = new ArrayList<>();

    public int total;

    public int domesticTotal;

    public PublishList() {

    }

    /**
     * The two ints come first because writeToParcel writes them before the list.
     */
    protected PublishList(Parcel in) {
        total = in.readInt();
        domesticTotal = in.readInt();
        // readList fills a list it is given rather than creating one, so a list must be in place
        // before the call.
        contents = new ArrayList<>();
        // This loader is used to find each element's class from the name written by writeList.
        in.readList(contents,Feed.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(domesticTotal);
        // written with class names so that readList can restore each feed
        dest.writeList(contents);
    }

    public static final Creator<PublishList> CREATOR = new Creator<PublishList>() {
        @Override
        public PublishList createFromParcel(Parcel in) {
            return new PublishList(in);
        }

        @Override
        public PublishList[] newArray(int size) {
            return new PublishList[size];
        }
    };
}
