/*
 * Rebuilds SpecialHuoDong objects via its protected Parcel constructor and makes typed arrays of
 * the requested size for SpecialHuoDong.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SpecialHuoDongCreator implements Parcelable.Creator<SpecialHuoDong> {
    @Override
    public final SpecialHuoDong createFromParcel(Parcel source) {
        return new SpecialHuoDong(source);
    }

    @Override
    public final SpecialHuoDong[] newArray(int size) {
        return new SpecialHuoDong[size];
    }
}
