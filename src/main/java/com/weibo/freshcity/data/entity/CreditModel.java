/*
 * Holds two credit counts, total and praiseNeed, and parcels them as two ints.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditModel implements Parcelable {
    public int total;
    public int praiseNeed;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(praiseNeed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreditModel> CREATOR = new Creator<CreditModel>() {
        @Override
        public CreditModel createFromParcel(Parcel in) {
            return new CreditModel(in);
        }

        @Override
        public CreditModel[] newArray(int size) {
            return new CreditModel[size];
        }
    };

    /**
     * Reads total then praiseNeed, matching writeToParcel; because both are ints, swapping the
     * order on one side would silently swap the values.
     */
    protected CreditModel(Parcel in) {
        total = in.readInt();
        praiseNeed = in.readInt();
    }

    public CreditModel() {

    }


}
