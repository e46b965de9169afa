/*
 * Holds one map cluster: a longitude and latitude point, a count, and the feed items grouped
 * there. It can be written to a Parcel and read back in the same field order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.FeedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图聚合页的数据
 */
public class MapAggregationModel implements Parcelable {

    public double lon; //经度
    public double lat; //纬度
    public int count; //数量
    public List<FeedModel> contents; //内容

    public MapAggregationModel() {
    }

    @Override
    public String toString() {
        return "MapAggregationModel{" +
                "lon=" + lon +
                ", lat=" + lat +
                ", count=" + count +
                ", contents=" + contents +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeInt(this.count);
        // writeList writes each element through Parcel's generic value writer, so every item must
        // be a type that Parcel can write, such as a Parcelable.
        dest.writeList(contents);
    }

    protected MapAggregationModel(Parcel in) {
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.count = in.readInt();
        // readList fills an existing list, so a fresh one is made first. A null list written by
        // writeList therefore comes back as an empty list. FeedModel's class loader is used to
        // resolve the item classes.
        this.contents = new ArrayList<>();
        in.readList(contents, FeedModel.class.getClassLoader());
    }


    public static final Creator<MapAggregationModel> CREATOR = new Creator<MapAggregationModel>() {
        @Override
        public MapAggregationModel createFromParcel(Parcel source) {
            return new MapAggregationModel(source);
        }

        @Override
        public MapAggregationModel[] newArray(int size) {
            return new MapAggregationModel[size];
        }
    };
}
