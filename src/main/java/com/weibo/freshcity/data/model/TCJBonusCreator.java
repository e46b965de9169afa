/*
 * Rebuilds TCJBonus objects through its protected Parcel constructor and makes typed arrays for
 * TCJBonus.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TCJBonusCreator implements Parcelable.Creator<TCJBonus> {
    @Override
    public final TCJBonus createFromParcel(Parcel source) {
        return new TCJBonus(source);
    }

    @Override
    public final TCJBonus[] newArray(int size) {
        return new TCJBonus[size];
    }
}
