/*
 * Records a user's certification progress as a status code plus two credit counts, parcelled as
 * three ints in a fixed order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificationStateModel implements Parcelable {

    /**
     * STATUS_DEFAULT equals the int default, so an instance made with the no-argument constructor
     * starts in this state.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_APPLYING = 1;
    public static final int STATUS_PASS = 2;
    public static final int STATUS_REJECT = 3;

    public int status;
    public int creditNeed;
    public int creditTotal;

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

    public CertificationStateModel() {
    }

    /**
     * Reads status, creditNeed and creditTotal in the same order writeToParcel writes them; all
     * three are ints, so a mismatch would silently swap values.
     */
    protected CertificationStateModel(Parcel in) {
        this.status = in.readInt();
        this.creditNeed = in.readInt();
        this.creditTotal = in.readInt();
    }

    public static final Creator<CertificationStateModel> CREATOR = new Creator<CertificationStateModel>() {
        @Override
        public CertificationStateModel createFromParcel(Parcel source) {
            return new CertificationStateModel(source);
        }

        @Override
        public CertificationStateModel[] newArray(int size) {
            return new CertificationStateModel[size];
        }
    };
}
