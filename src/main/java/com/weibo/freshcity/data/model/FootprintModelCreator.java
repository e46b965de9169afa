/*
 * Rebuilds FootprintModel objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of a requested size.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FootprintModelCreator implements Parcelable.Creator<FootprintModel> {
    @Override
    public final FootprintModel createFromParcel(Parcel source) {
        return new FootprintModel(source);
    }

    @Override
    public final FootprintModel[] newArray(int size) {
        return new FootprintModel[size];
    }
}
