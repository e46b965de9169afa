/*
 * Holds a destination list response: a total, a domestic total, and mixed feed items. It can be
 * written to a Parcel and read back in the same order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.FeedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地接口返回
 */
public class PublishListModel implements Parcelable {
    public int total; //总数
    public int domesticTotal; //国内数量
    /**
     * Initialised so that a newly built instance starts with an empty list instead of null.
     */
    public List<FeedModel> contents = new ArrayList<>(); //内容列表

    public PublishListModel() {
    }

    protected PublishListModel(Parcel in) {
        this.total = in.readInt();
        this.domesticTotal = in.readInt();
        // Replaced with a fresh list before readList fills it. A null list that was written comes
        // back as an empty list, because readList adds nothing when the stored length is negative.
        this.contents = new ArrayList<>();
        in.readList(contents, FeedModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.domesticTotal);
        dest.writeList(contents);
    }

    public static final Creator<PublishListModel> CREATOR = new Creator<PublishListModel>() {
        @Override
        public PublishListModel createFromParcel(Parcel source) {
            return new PublishListModel(source);
        }

        @Override
        public PublishListModel[] newArray(int size) {
            return new PublishListModel[size];
        }
    };
}
