/*
 * Rebuilds ContentStatus objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of a requested size.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentStatusCreator implements Parcelable.Creator<ContentStatus> {
    @Override
    public final ContentStatus createFromParcel(Parcel source) {
        return new ContentStatus(source);
    }

    @Override
    public final ContentStatus[] newArray(int size) {
        return new ContentStatus[size];
    }
}
