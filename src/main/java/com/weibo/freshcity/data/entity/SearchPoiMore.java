/*
 * Pairs a POI name with a boolean showDivider flag and supports Parcel transport. The parcel
 * format is a single string: writeToParcel writes poiName, and the Parcel constructor reads that
 * one string back. Any field added to one side must be added to the other in the same position.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchPoiMore implements Parcelable {
    public String poiName;
    public boolean showDivider;

    public SearchPoiMore() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.poiName);
    }

    protected SearchPoiMore(Parcel in) {
        this.poiName = in.readString();
    }

    public static final Creator<SearchPoiMore> CREATOR = new Creator<SearchPoiMore>() {
        @Override
        public SearchPoiMore createFromParcel(Parcel source) {
            return new SearchPoiMore(source);
        }

        @Override
        public SearchPoiMore[] newArray(int size) {
            return new SearchPoiMore[size];
        }
    };
}
