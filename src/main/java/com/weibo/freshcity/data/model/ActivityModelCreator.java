/*
 * Rebuilds ActivityModel objects during Parcel unmarshalling by calling the model's Parcel
 * constructor, and allocates typed arrays of a requested size.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityModelCreator implements Parcelable.Creator<ActivityModel> {
    @Override
    public final ActivityModel createFromParcel(Parcel source) {
        return new ActivityModel(source);
    }

    @Override
    public final ActivityModel[] newArray(int size) {
        return new ActivityModel[size];
    }
}
