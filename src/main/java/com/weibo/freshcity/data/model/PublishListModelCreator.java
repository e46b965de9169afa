/*
 * Rebuilds PublishListModel objects by calling its protected Parcel constructor, and makes typed
 * arrays of the requested size for PublishListModel.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PublishListModelCreator implements Parcelable.Creator<PublishListModel> {
    @Override
    public final PublishListModel createFromParcel(Parcel source) {
        return new PublishListModel(source);
    }

    @Override
    public final PublishListModel[] newArray(int size) {
        return new PublishListModel[size];
    }
}
