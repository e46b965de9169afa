/*
 * Rebuilds SourceCommentModel objects by calling its package-private Parcel constructor, and makes
 * typed arrays of the requested size for SourceCommentModel.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SourceCommentModelCreator implements Parcelable.Creator<SourceCommentModel> {
    @Override
    public final SourceCommentModel createFromParcel(Parcel source) {
        return new SourceCommentModel(source);
    }

    @Override
    public final SourceCommentModel[] newArray(int size) {
        return new SourceCommentModel[size];
    }
}
