package com.weibo.freshcity.data.entity;

import android.os.Parcel;

/**
 * 活动信息: the name the current screens use. Fields, types and parceling are those of HuodongModel,
 * the older name of the same server entity, so a Huodong can go wherever a HuodongModel is taken.
 */
public class Huodong extends HuodongModel {

    public Huodong() {
    }

    protected Huodong(Parcel in) {
        super(in);
    }

    public static final Creator<Huodong> CREATOR = new Creator<Huodong>() {
        @Override
        public Huodong createFromParcel(Parcel source) {
            return new Huodong(source);
        }

        @Override
        public Huodong[] newArray(int size) {
            return new Huodong[size];
        }
    };
}
