/*
 * Carries a refund's payType code and payAccount string so it can be passed between Android
 * components in a Parcel. writeToParcel writes the int before the string, and the Parcel
 * constructor reads them back in that same order. CREATOR lets the platform rebuild single objects
 * and arrays.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundResult implements Parcelable {
    public int payType;
    public String payAccount;

    public RefundResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payType);
        dest.writeString(this.payAccount);
    }

    protected RefundResult(Parcel in) {
        this.payType = in.readInt();
        this.payAccount = in.readString();
    }

    public static final Creator<RefundResult> CREATOR = new Creator<RefundResult>() {
        @Override
        public RefundResult createFromParcel(Parcel source) {
            return new RefundResult(source);
        }

        @Override
        public RefundResult[] newArray(int size) {
            return new RefundResult[size];
        }
    };
}
