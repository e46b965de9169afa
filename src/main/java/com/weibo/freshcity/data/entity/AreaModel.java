/*
 * Holds an area's numeric id and name and lets Android pass it through a Parcel, writing the long
 * id before the name and reading them back in that order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市model
 */
public class AreaModel implements Parcelable {

    /**
     * Private, so only CREATOR rebuilds instances from a Parcel, and its read order mirrors
     * writeToParcel.
     */
    private AreaModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public AreaModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    public long id;
    public String name;

    public static final Creator<AreaModel> CREATOR = new Creator<AreaModel>() {
        @Override
        public AreaModel createFromParcel(Parcel in) {
            return new AreaModel(in);
        }

        @Override
        public AreaModel[] newArray(int size) {
            return new AreaModel[size];
        }
    };
}
