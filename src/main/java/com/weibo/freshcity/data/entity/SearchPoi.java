/*
 * Holds a list of POI search hits with a total count so they can be passed between Android
 * components. writeToParcel puts the typed POI list before the int total. The Parcel constructor
 * reads them in that same order and recreates each item through ArticlePOI.CREATOR.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

import java.util.List;

public class SearchPoi implements Parcelable {
    public List<ArticlePOI> pois;
    public int total;

    public SearchPoi() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.pois);
        dest.writeInt(this.total);
    }

    protected SearchPoi(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.pois = in.createTypedArrayList(ArticlePOI.CREATOR);
        this.total = in.readInt();
    }

    public static final Creator<SearchPoi> CREATOR = new Creator<SearchPoi>() {
        @Override
        public SearchPoi createFromParcel(Parcel source) {
            return new SearchPoi(source);
        }

        @Override
        public SearchPoi[] newArray(int size) {
            return new SearchPoi[size];
        }
    };
}
