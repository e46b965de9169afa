/*
 * Rebuilds TanChengJi objects through its protected Parcel constructor and makes typed arrays for
 * TanChengJi.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TanChengJiCreator implements Parcelable.Creator<TanChengJi> {
    @Override
    public final TanChengJi createFromParcel(Parcel source) {
        return new TanChengJi(source);
    }

    @Override
    public final TanChengJi[] newArray(int size) {
        return new TanChengJi[size];
    }
}
