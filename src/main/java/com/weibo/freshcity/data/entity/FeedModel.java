/*
 * Base feed item that subclasses specialise by returning a type code and a content id; it writes
 * and reads no parcel data of its own, so subclasses can call super in both directions without
 * shifting any bytes.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedModel implements Parcelable {
    /**
     * Content type codes returned by getContentType; each subclass returns one, and the base class
     * returns TYPE_UNKNOWN.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_FRESH = 1;
    public static final int TYPE_FRESH_DRAFT = 2;
    public static final int TYPE_POI = 3;
    public static final int TYPE_ARTICLE_DRAFT = 4;

    public FeedModel() {
    }

    public int getContentType() {
        return TYPE_UNKNOWN;
    }

    public String getContentId() {
        // The base item has no identity, so it returns an empty id; subclasses build one from
        // their own id.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected FeedModel(Parcel in) {
    }

    public static final Parcelable.Creator<FeedModel> CREATOR = new Parcelable.Creator<FeedModel>() {
        public FeedModel createFromParcel(Parcel source) {
            return new FeedModel(source);
        }

        public FeedModel[] newArray(int size) {
            return new FeedModel[size];
        }
    };
}
