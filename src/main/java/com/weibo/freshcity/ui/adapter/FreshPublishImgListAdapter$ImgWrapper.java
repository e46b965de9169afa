/*
 * Carries the file path of one picked image and its description. It can be written to a Parcel and
 * rebuilt from one through CREATOR and the Parcel constructor.
 */
package com.weibo.freshcity.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class FreshPublishImgListAdapter$ImgWrapper implements Parcelable {
    /**
     * 定义public Creator CREATOR,这是放入bundle中必须有的
     */
    public static final Parcelable.Creator<FreshPublishImgListAdapter$ImgWrapper> CREATOR = new ImgWrapperCreator();
    public String path;
    public String description;

    public FreshPublishImgListAdapter$ImgWrapper() {
    }

    /**
     * Reads in the same order writeToParcel writes, path then description. Changing one order
     * without the other swaps the two fields.
     */
    public FreshPublishImgListAdapter$ImgWrapper(Parcel p) {
        path = p.readString();
        description = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 作用是封装
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(path);
        dest.writeString(description);
    }
}
