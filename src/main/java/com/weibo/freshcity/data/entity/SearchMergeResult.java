/*
 * Bundles an article search result and a POI search result so both can travel in one Parcel. Each
 * part is written with writeParcelable, which records the class along with the data. Each is read
 * back with readParcelable using that part's class loader, article first and then poi.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchMergeResult implements Parcelable {
    public SearchArticle article;
    public SearchPoi poi;

    public SearchMergeResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.poi, flags);
    }

    protected SearchMergeResult(Parcel in) {
        // A part that was null when written comes back as null here.
        this.article = in.readParcelable(SearchArticle.class.getClassLoader());
        this.poi = in.readParcelable(SearchPoi.class.getClassLoader());
    }

    public static final Creator<SearchMergeResult> CREATOR = new Creator<SearchMergeResult>() {
        @Override
        public SearchMergeResult createFromParcel(Parcel source) {
            return new SearchMergeResult(source);
        }

        @Override
        public SearchMergeResult[] newArray(int size) {
            return new SearchMergeResult[size];
        }
    };
}
