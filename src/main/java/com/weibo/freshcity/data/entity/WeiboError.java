/*
 * Holds an error reply with its request, error code, message and mid, all as strings, and makes it
 * Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiboError implements Parcelable {

    public String request;
    public String errorCode;
    public String error;
    public String mid;


    @Override
    public String toString() {
        // Prints request, errorCode and error only; mid is left out of this text.
        return "WeiboError{" +
                "request='" + request + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", error='" + error + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in declaration order, and the Parcel constructor reads them
        // back in that same order; any added field must go at the same position in both.
        dest.writeString(this.request);
        dest.writeString(this.errorCode);
        dest.writeString(this.error);
        dest.writeString(this.mid);
    }

    public WeiboError() {
    }

    protected WeiboError(Parcel in) {
        this.request = in.readString();
        this.errorCode = in.readString();
        this.error = in.readString();
        this.mid = in.readString();
    }

    public static final Parcelable.Creator<WeiboError> CREATOR = new Parcelable.Creator<WeiboError>() {
        @Override
        public WeiboError createFromParcel(Parcel source) {
            return new WeiboError(source);
        }

        @Override
        public WeiboError[] newArray(int size) {
            return new WeiboError[size];
        }
    };
}
