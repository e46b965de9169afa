/*
 * Rebuilds CommentModel objects during Parcel unmarshalling through the model's Parcel
 * constructor, and allocates typed arrays of a requested size.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentModelCreator implements Parcelable.Creator<CommentModel> {
    @Override
    public final CommentModel createFromParcel(Parcel source) {
        return new CommentModel(source);
    }

    @Override
    public final CommentModel[] newArray(int size) {
        return new CommentModel[size];
    }
}
