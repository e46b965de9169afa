/*
 * Rebuilds Config objects from a Parcel through its Parcel constructor, and allocates typed arrays
 * of a requested size.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigCreator implements Parcelable.Creator<Config> {
    @Override
    public final Config createFromParcel(Parcel source) {
        return new Config(source);
    }

    @Override
    public final Config[] newArray(int size) {
        return new Config[size];
    }
}
