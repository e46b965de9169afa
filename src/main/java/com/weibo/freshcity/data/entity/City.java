/*
 * Holds one city or district entry with display names, a code, a ranking weight, an address and
 * coordinates, and moves it between Android components through Parcel. Equality and hashing use
 * only cityCode, while sorting uses only weight, so sorted lists put the heaviest city first and
 * hash sets merge entries that share a code.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 城市实体
 */
public class City implements Parcelable, Comparable<City> {
    /**
     * 默认经纬度
     */
    public static final double LOCATION_INVALID_VALUE = -1;

    /**
     * 有区没市的keyword
     */
    public static final int TYPE_KEY_1_PART = 1;

    /**
     * 默认的keyword
     */
    public static final int TYPE_KEY_2_PART = 0;

    public String mainName;
    public String subName;
    public String subMainName;
    public String cityCode;
    public String district;
    /**
     * type starts at TYPE_KEY_2_PART (0); TYPE_KEY_1_PART (1) is the only other value defined
     * here.
     */
    public int type = TYPE_KEY_2_PART;
    public int weight = 0;
    public String mAddress;
    /**
     * Both coordinates start at LOCATION_INVALID_VALUE (-1), which marks a city whose location has
     * not been set.
     */
    public double latitude = LOCATION_INVALID_VALUE;
    public double longitude = LOCATION_INVALID_VALUE;

    @Override
    public String toString() {
        return "City{" +
                "mainName='" + mainName + '\'' +
                ", subName='" + subName + '\'' +
                ", subMainName='" + subMainName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", district='" + district + '\'' +
                ", type=" + type +
                ", weight=" + weight +
                ", mAddress='" + mAddress + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * Sorts by weight, highest first: a weight of 5 against 3 returns -1, so 5 comes first. Cities
     * with the same weight return 0 whatever their cityCode.
     */
    @Override
    public int compareTo(@NonNull City o) {
        return weight > o.weight ? -1 : weight == o.weight ? 0 : 1;
    }

    /**
     * Two cities are equal when their cityCode strings match or both are null; every other field
     * is ignored, and hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        City city = (City) o;

        return cityCode != null ? cityCode.equals(city.cityCode) : city.cityCode == null;
    }

    @Override
    public int hashCode() {
        return cityCode != null ? cityCode.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the private Parcel constructor exactly; mAddress is written
     * last, after the coordinates, not in declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mainName);
        dest.writeString(this.subName);
        dest.writeString(this.subMainName);
        dest.writeString(this.cityCode);
        dest.writeString(this.district);
        dest.writeInt(this.type);
        dest.writeInt(this.weight);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.mAddress);
    }

    public City() {
    }

    private City(Parcel in) {
        this.mainName = in.readString();
        this.subName = in.readString();
        this.subMainName = in.readString();
        this.cityCode = in.readString();
        this.district = in.readString();
        this.type = in.readInt();
        this.weight = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.mAddress = in.readString();
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
