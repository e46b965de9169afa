package com.weibo.freshcity.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The last location as LocationManager keeps it: the JSON of AMapLocation.toStr(), whose keys are
 * camelCase, so the two-word fields name their keys past GsonUtil's snake_case policy.
 */
public class Location {
    public String provider;
    @SerializedName("adCode")
    public String adCode;
    public String address;
    public String city;
    @SerializedName("cityCode")
    public String cityCode;
    public String country;
    public String district;
    public String province;
    public String street;
    public String road;
    public String number;
    @SerializedName("poiName")
    public String poiName;
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorInfo")
    public String errorInfo;
    @SerializedName("locationDetail")
    public String locationDetail;
    @SerializedName("locationType")
    public int locationType;
    public int satellites;
    public double latitude;
    public double longitude;
    public float accuracy;
    public float bearing;
    public double altitude;
    public float speed;
}
