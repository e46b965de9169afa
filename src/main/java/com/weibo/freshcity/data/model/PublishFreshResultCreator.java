/*
 * Rebuilds PublishFreshResult objects from a Parcel by calling its package-private Parcel
 * constructor, and makes typed arrays of the requested size; PublishFreshResult.CREATOR uses it.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PublishFreshResultCreator implements Parcelable.Creator<PublishFreshResult> {
    @Override
    public final PublishFreshResult createFromParcel(Parcel source) {
        return new PublishFreshResult(source);
    }

    @Override
    public final PublishFreshResult[] newArray(int size) {
        return new PublishFreshResult[size];
    }
}
