/*
 * Describes one item that can be redeemed with points: its id, name, icon, package type, cost in
 * credits, daily limit, and remaining stock. It can be written to a Parcel and read back in the
 * same order as the fields are declared. toString prints every field, which helps when logging.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分产品
 */
public class PointBonusModel implements Parcelable {
    public long id;
    public String name;
    public String icon;
    public int packageType;
    public int credits;
    public int dailyLimit;
    public int remain;

    public PointBonusModel(){
    }

    /**
     * Convenience constructor for building an item locally; id and dailyLimit stay at their
     * default of 0.
     */
    public PointBonusModel(String name, String icon, int packageType, int credits, int remain) {
        this.name = name;
        this.icon = icon;
        this.packageType = packageType;
        this.credits = credits;
        this.remain = remain;
    }

    /**
     * Reads a long, two strings, then four ints, the same order writeToParcel writes them; either
     * string may be null.
     */
    protected PointBonusModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.icon = in.readString();
        this.packageType = in.readInt();
        this.credits = in.readInt();
        this.dailyLimit = in.readInt();
        this.remain = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.packageType);
        dest.writeInt(this.credits);
        dest.writeInt(this.dailyLimit);
        dest.writeInt(this.remain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointBonusModel> CREATOR = new Creator<PointBonusModel>() {
        @Override
        public PointBonusModel createFromParcel(Parcel source) {
            return new PointBonusModel(source);
        }

        @Override
        public PointBonusModel[] newArray(int size) {
            return new PointBonusModel[size];
        }
    };

    /**
     * Strings are wrapped in single quotes so that an empty name can be told apart from a missing
     * one when logging.
     */
    @Override
    public String toString() {
        return "PointBonusModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", packageType=" + packageType +
                ", credits=" + credits +
                ", dailyLimit=" + dailyLimit +
                ", remain=" + remain +
                '}';
    }
}
