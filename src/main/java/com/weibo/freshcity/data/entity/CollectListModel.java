/*
 * Carries a favorites collection as a Parcelable: an overall count, a domestic count and the
 * FavoriteModel list, written and read back in that same order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏集合
 */
public class CollectListModel implements Parcelable {

    public int total;//全部收藏数

    public int domesticTotal;//国内收藏数

    public List<FavoriteModel> favorites = new ArrayList<>();//收藏列表

    public CollectListModel() {
    }

    /**
     * Mirrors writeToParcel's order, and the list rebuilt through FavoriteModel.CREATOR replaces
     * the empty initial one.
     */
    protected CollectListModel(Parcel in) {
        total = in.readInt();
        domesticTotal = in.readInt();
        favorites = in.createTypedArrayList(FavoriteModel.CREATOR);
    }

    public static final Creator<CollectListModel> CREATOR = new Creator<CollectListModel>() {
        @Override
        public CollectListModel createFromParcel(Parcel in) {
            return new CollectListModel(in);
        }

        @Override
        public CollectListModel[] newArray(int size) {
            return new CollectListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(domesticTotal);
        dest.writeTypedList(favorites);
    }
}
