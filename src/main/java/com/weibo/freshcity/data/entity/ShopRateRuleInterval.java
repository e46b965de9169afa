/*
 * Holds a low and a high float bound and can be parcelled. The Parcel constructor reads low and
 * then high, matching the order in which writeToParcel writes them. Because both are floats,
 * swapping either side would silently exchange the bounds.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopRateRuleInterval implements Parcelable {
    public float low;
    public float high;

    public ShopRateRuleInterval() {
    }

    protected ShopRateRuleInterval(Parcel in) {
        this.low = in.readFloat();
        this.high = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.low);
        dest.writeFloat(this.high);
    }

    public static final Creator<ShopRateRuleInterval> CREATOR = new Creator<ShopRateRuleInterval>() {
        @Override
        public ShopRateRuleInterval createFromParcel(Parcel source) {
            return new ShopRateRuleInterval(source);
        }

        @Override
        public ShopRateRuleInterval[] newArray(int size) {
            return new ShopRateRuleInterval[size];
        }
    };
}
