/*
 * Holds a user's credit total and the praise count still needed, and passes both through Parcel as
 * two ints.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 贡献值的实体类
 */

public class Credit implements Parcelable {
    //用户的总金额
    public int total;
    //所需的人气
    public int praiseNeed;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two ints are written total then praiseNeed, and the Parcel constructor reads them in
     * that order; swapping either side swaps the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.praiseNeed);
    }

    public Credit() {
    }

    protected Credit(Parcel in) {
        this.total = in.readInt();
        this.praiseNeed = in.readInt();
    }

    public static final Parcelable.Creator<Credit> CREATOR = new Parcelable.Creator<Credit>() {
        @Override
        public Credit createFromParcel(Parcel source) {
            return new Credit(source);
        }

        @Override
        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };
}
