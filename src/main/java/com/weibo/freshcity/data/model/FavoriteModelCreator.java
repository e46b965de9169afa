/*
 * Rebuilds FavoriteModel objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of a requested size.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FavoriteModelCreator implements Parcelable.Creator<FavoriteModel> {
    @Override
    public final FavoriteModel createFromParcel(Parcel source) {
        return new FavoriteModel(source);
    }

    @Override
    public final FavoriteModel[] newArray(int size) {
        return new FavoriteModel[size];
    }
}
