/*
 * Holds a place name for a "more places" row in search results, together with a showDivider flag
 * used for display.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索更多地点
 */
public class SearchPoiMoreModel implements Parcelable {
    public String poiName; //地点名称
    /**
     * Not written to the Parcel, so it is false in any instance created through CREATOR.
     */
    public boolean showDivider;

    public SearchPoiMoreModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only poiName is written, and the reading constructor reads just this one string.
        dest.writeString(this.poiName);
    }

    protected SearchPoiMoreModel(Parcel in) {
        this.poiName = in.readString();
    }

    public static final Creator<SearchPoiMoreModel> CREATOR = new Creator<SearchPoiMoreModel>() {
        @Override
        public SearchPoiMoreModel createFromParcel(Parcel source) {
            return new SearchPoiMoreModel(source);
        }

        @Override
        public SearchPoiMoreModel[] newArray(int size) {
            return new SearchPoiMoreModel[size];
        }
    };
}
