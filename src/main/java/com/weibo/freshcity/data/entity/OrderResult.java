/*
 * Bundles an order with its activity, a countdown value and a left count. writeToParcel puts the
 * order, countdown and activity into the Parcel in that order and the Parcel constructor reads
 * those three back in the same sequence, the nested objects through their own class loaders.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderResult implements Parcelable {

    public Order order;
    /**
     * Held as a long and moved with writeLong and readLong, so its full 64-bit range survives
     * parcelling.
     */
    public long countdown;
    public Huodong activity;
    public int left;

    public OrderResult() {

    }

    @Override
    public String toString() {
        return "OrderResult{" +
                "order=" + order +
                ", countdown=" + countdown +
                ", activity=" + activity +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.order, 0);
        dest.writeLong(this.countdown);
        dest.writeParcelable(this.activity, 0);
    }

    /**
     * Read order must mirror writeToParcel: order, countdown, activity.
     */
    protected OrderResult(Parcel in) {
        this.order = in.readParcelable(Order.class.getClassLoader());
        this.countdown = in.readLong();
        this.activity = in.readParcelable(Huodong.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderResult> CREATOR = new Parcelable.Creator<OrderResult>() {
        @Override
        public OrderResult createFromParcel(Parcel source) {
            return new OrderResult(source);
        }

        @Override
        public OrderResult[] newArray(int size) {
            return new OrderResult[size];
        }
    };

    /**
     * Accessor pair for left; the other fields are public and used directly.
     */
    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
