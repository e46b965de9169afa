/*
 * Base type for feed items: it reports TYPE_UNKNOWN as its content type and parcels no data of its
 * own. Callers such as FavoriteModel switch on getContentType and cast to a subtype, so subtypes
 * must override it with the matching TYPE_ constant.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedModel implements Parcelable {

    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_FRESH = 1;
    public static final int TYPE_UNKNOWN = -1;

    public static final int TYPE_UNPUBLISHED_FRESH = 2;


    public int getContentType() {
        return TYPE_UNKNOWN;
    }

    public FeedModel() {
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

    public static final Parcelable.Creator<FeedModel> CREATOR = new FeedModelCreator();
}
