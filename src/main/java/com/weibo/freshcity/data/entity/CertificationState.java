/*
 * Holds a user's certification status and two credit counts, and passes them as a Parcelable. Both
 * sides handle status, creditNeed and creditTotal in that order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificationState implements Parcelable {

    /**
     * Expected to be one of STATUS_DEFAULT (0), STATUS_APPLYING (1), STATUS_PASS (2) or
     * STATUS_REJECT (3); nothing here checks the range.
     */
    public int status;
    public int creditNeed;
    public int creditTotal;

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_APPLYING = 1;
    public static final int STATUS_PASS = 2;
    public static final int STATUS_REJECT = 3;

    public CertificationState() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.creditNeed);
        dest.writeInt(this.creditTotal);
    }

    /**
     * Three ints are read in the same order they are written; swapping creditNeed and creditTotal
     * on one side only would silently exchange them.
     */
    protected CertificationState(Parcel in) {
        this.status = in.readInt();
        this.creditNeed = in.readInt();
        this.creditTotal = in.readInt();
    }

    public static final Creator<CertificationState> CREATOR = new Creator<CertificationState>() {
        @Override
        public CertificationState createFromParcel(Parcel source) {
            return new CertificationState(source);
        }

        @Override
        public CertificationState[] newArray(int size) {
            return new CertificationState[size];
        }
    };

}
