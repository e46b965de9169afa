/*
 * Holds one weather record: date, city code, text, wind, two integer codes and a low and high
 * value. It is passed through a Parcel by writing the four strings and then the four ints in a
 * fixed order that the parcel constructor reads back.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherModel implements Parcelable {
    /**
     * The string fields default to null and the ints to 0 when built with the no-argument
     * constructor.
     */
    private String date;
    private String city_code;
    private String text;
    private String wind;
    private int code1;
    private int code2;
    private int low;
    private int high;

    public static final Creator<WeatherModel> CREATOR = new Creator<WeatherModel>() {
        @Override
        public WeatherModel createFromParcel(final Parcel in) {
            return new WeatherModel(in);
        }

        @Override
        public WeatherModel[] newArray(final int size) {
            return new WeatherModel[size];
        }
    };

    public WeatherModel() {
    }

    /**
     * Reads the four strings, then the four ints, in the order writeToParcel writes them. A
     * mismatch would shift every later field.
     */
    WeatherModel(final Parcel parcel) {
        date = parcel.readString();
        city_code = parcel.readString();
        text = parcel.readString();
        wind = parcel.readString();
        // Kept as raw integers. No mapping or range check is applied here.
        code1 = parcel.readInt();
        code2 = parcel.readInt();
        // Copied as is, with no check that low is at most high.
        low = parcel.readInt();
        high = parcel.readInt();
    }

    public String getDate() {
        return date;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public String getCityCode() {
        return city_code;
    }

    public void setCityCode(final String city_code) {
        this.city_code = city_code;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(final String wind) {
        this.wind = wind;
    }

    public int getCode1() {
        return code1;
    }

    public void setCode1(final int code1) {
        this.code1 = code1;
    }

    public int getCode2() {
        return code2;
    }

    public void setCode2(final int code2) {
        this.code2 = code2;
    }

    public int getLow() {
        return low;
    }

    public void setLow(final int low) {
        this.low = low;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(final int high) {
        this.high = high;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the same order as the parcel constructor: date, city_code, text, wind, code1,
        // code2, low, high.
        dest.writeString(date);
        dest.writeString(city_code);
        dest.writeString(text);
        dest.writeString(wind);
        dest.writeInt(code1);
        dest.writeInt(code2);
        dest.writeInt(low);
        dest.writeInt(high);
    }
}
