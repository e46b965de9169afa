/*
 * Describes a city or location entry with names, code, district, address and coordinates. Entries
 * sort by weight and are identified by cityCode alone, and they move between components as a
 * Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CityModel implements Parcelable, Comparable<CityModel> {
    /**
     * Only TYPE_KEY_2_PART is assigned in this class, as the default for type.
     */
    public static final int TYPE_KEY_2_PART = 0;
    public static final int TYPE_KEY_1_PART = 1;

    /**
     * Coordinates start at this sentinel, so -1.0 in latitude or longitude means no location was
     * set.
     */
    public static final double LOCATION_INVALID_VALUE = -1.0;

    public String mainName;
    public String subName;
    public String subMainName;
    public String cityCode;
    public String district;
    public int type = TYPE_KEY_2_PART;
    public int weight = 0;
    public String mAddress;
    public double latitude = LOCATION_INVALID_VALUE;
    public double longitude = LOCATION_INVALID_VALUE;

    public CityModel() {

    }

    /**
     * Field order here matches writeToParcel, which writes mAddress last even though it is
     * declared before the coordinates; keep both sides in step.
     */
    private CityModel(Parcel in) {
        mainName = in.readString();
        subName = in.readString();
        subMainName = in.readString();
        cityCode = in.readString();
        district = in.readString();
        type = in.readInt();
        weight = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        mAddress = in.readString();
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };

    @Override
    public String toString() {
        return "CityModel{" +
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
     * Sorts by descending weight: weights 5 and 3 give -1, so the heavier city comes first. Equal
     * weights give 0 whatever the cityCode, so ordering and equals look at different fields.
     */
    @Override
    public int compareTo(CityModel another) {
        return (this.weight > another.weight) ? -1 : ((this.weight == another.weight) ? 0 : 1);
    }

    /**
     * Two models are equal when their cityCode strings match, including when both are null; names,
     * weight and coordinates are ignored. hashCode uses the same field, and a null code hashes to
     * 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CityModel cityModel = (CityModel) o;

        return !(cityCode != null ? !cityCode.equals(cityModel.cityCode) : cityModel.cityCode != null);

    }

    @Override
    public int hashCode() {
        return cityCode != null ? cityCode.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainName);
        dest.writeString(subName);
        dest.writeString(subMainName);
        dest.writeString(cityCode);
        dest.writeString(district);
        dest.writeInt(type);
        dest.writeInt(weight);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(mAddress);
    }
}
