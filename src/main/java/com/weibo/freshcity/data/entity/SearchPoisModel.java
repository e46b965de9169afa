/*
 * Holds one page of place search results, each with its related articles, plus a total count. It
 * is written to a Parcel as a typed list then an int, and read back in the same order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

import java.util.List;

/**
 * 目的地搜索
 */
public class SearchPoisModel implements Parcelable {
    public List<ArticlePOI> pois; //搜索到的地点，以及其相关信息文章
    /**
     * Total number of matches, which can be larger than the size of the pois list.
     */
    public int total;

    public SearchPoisModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must come first, because the reading constructor reads it before total.
        dest.writeTypedList(pois);
        dest.writeInt(this.total);
    }

    protected SearchPoisModel(Parcel in) {
        this.pois = in.createTypedArrayList(ArticlePOI.CREATOR);
        this.total = in.readInt();
    }

    public static final Creator<SearchPoisModel> CREATOR = new Creator<SearchPoisModel>() {
        @Override
        public SearchPoisModel createFromParcel(Parcel source) {
            return new SearchPoisModel(source);
        }

        @Override
        public SearchPoisModel[] newArray(int size) {
            return new SearchPoisModel[size];
        }
    };
}
