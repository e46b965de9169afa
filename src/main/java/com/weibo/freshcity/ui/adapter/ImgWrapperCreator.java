/*
 * Parcelable creator for FreshPublishImgListAdapter$ImgWrapper: createFromParcel rebuilds one
 * wrapper through its Parcel constructor, and newArray returns an empty typed array of the
 * requested size.
 */
package com.weibo.freshcity.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class ImgWrapperCreator implements Parcelable.Creator<FreshPublishImgListAdapter$ImgWrapper> {
    @Override
    public FreshPublishImgListAdapter$ImgWrapper createFromParcel(Parcel source) {
        return new FreshPublishImgListAdapter$ImgWrapper(source);
    }

    @Override
    public FreshPublishImgListAdapter$ImgWrapper[] newArray(int size) {
        return new FreshPublishImgListAdapter$ImgWrapper[size];
    }
}
