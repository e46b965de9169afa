/*
 * Rebuilds FeatureModel objects from a Parcel through their package-level constructor, and
 * allocates typed arrays of a requested size.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeatureModelCreator implements Parcelable.Creator<FeatureModel> {
    @Override
    public final FeatureModel createFromParcel(Parcel source) {
        return new FeatureModel(source);
    }

    @Override
    public final FeatureModel[] newArray(int size) {
        return new FeatureModel[size];
    }
}
