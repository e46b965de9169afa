/*
 * Rebuilds SiteModel objects through its protected Parcel constructor and makes typed arrays for
 * SiteModel.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SiteModelCreator implements Parcelable.Creator<SiteModel> {
    @Override
    public final SiteModel createFromParcel(Parcel source) {
        return new SiteModel(source);
    }

    @Override
    public final SiteModel[] newArray(int size) {
        return new SiteModel[size];
    }
}
