/*
 * Holds the result of a refund request: the payment type code and the account the money is
 * returned to. It is written to a Parcel as an int then a string, and read back in the same order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退款结果
 */
public class RefundResultModel implements Parcelable{
    public int payType; //支付方式
    public String payAccount; //退款到账户

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payType);
        // writeString accepts null, and readString returns null for it, so an absent account
        // survives a round trip.
        dest.writeString(this.payAccount);
    }

    public RefundResultModel() {
    }

    protected RefundResultModel(Parcel in) {
        this.payType = in.readInt();
        this.payAccount = in.readString();
    }

    public static final Creator<RefundResultModel> CREATOR = new Creator<RefundResultModel>() {
        @Override
        public RefundResultModel createFromParcel(Parcel source) {
            return new RefundResultModel(source);
        }

        @Override
        public RefundResultModel[] newArray(int size) {
            return new RefundResultModel[size];
        }
    };
}
