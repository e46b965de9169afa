/*
 * Rebuilds FeedModel objects from a Parcel, reading nothing, and allocates typed arrays of a
 * requested size.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedModelCreator implements Parcelable.Creator<FeedModel> {
    @Override
    public final FeedModel createFromParcel(Parcel source) {
        return new FeedModel(source);
    }

    @Override
    public final FeedModel[] newArray(int size) {
        return new FeedModel[size];
    }
}
