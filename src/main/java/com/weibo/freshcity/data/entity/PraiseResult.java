/*
 * Result of a praise as four int counters, creditUserAdd, creditAuthorAdd, contentTotalCredit and
 * contentNeedPraise, parcelled in declaration order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PraiseResult implements Parcelable {

    public int creditUserAdd;
    public int creditAuthorAdd;
    public int contentTotalCredit;
    public int contentNeedPraise;

    public PraiseResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.creditUserAdd);
        dest.writeInt(this.creditAuthorAdd);
        dest.writeInt(this.contentTotalCredit);
        dest.writeInt(this.contentNeedPraise);
    }

    /**
     * Reads the four ints in the order written; all share the int type, so swapping two reads
     * would mix the counts without any error.
     */
    protected PraiseResult(Parcel in) {
        this.creditUserAdd = in.readInt();
        this.creditAuthorAdd = in.readInt();
        this.contentTotalCredit = in.readInt();
        this.contentNeedPraise = in.readInt();
    }

    public static final Creator<PraiseResult> CREATOR = new Creator<PraiseResult>() {
        @Override
        public PraiseResult createFromParcel(Parcel source) {
            return new PraiseResult(source);
        }

        @Override
        public PraiseResult[] newArray(int size) {
            return new PraiseResult[size];
        }
    };
}
