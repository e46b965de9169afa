/*
 * Holds one page of a user's favorites with a total count and a domestic count, passed between
 * components as a Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CollectionListModel implements Parcelable {
    public int total;
    public int domesticTotal;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever
     * createTypedArrayList returns.
     */
    public List<FavoriteModel> favorites = new ArrayList<>();

    /**
     * The only constructor shown; it reads total, domesticTotal and favorites in the order
     * writeToParcel writes them.
     */
    protected CollectionListModel(Parcel in) {
        total = in.readInt();
        domesticTotal = in.readInt();
        favorites = in.createTypedArrayList(FavoriteModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.domesticTotal);
        dest.writeTypedList(favorites);
    }

    public static final Creator<CollectionListModel> CREATOR = new Creator<CollectionListModel>() {
        @Override
        public CollectionListModel createFromParcel(Parcel source) {
            return new CollectionListModel(source);
        }

        @Override
        public CollectionListModel[] newArray(int size) {
            return new CollectionListModel[size];
        }
    };
}
