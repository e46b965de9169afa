/*
 * Adds a long id to WeiboError and chains parcelling to it, parent fields first and id last in
 * both directions.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishWeiboResult extends WeiboError implements Parcelable {

    public long id;

    public PublishWeiboResult() {
    }

    /**
     * super(in) must come first: the WeiboError fields were written first, so reading id before
     * them would take bytes from the wrong place.
     */
    protected PublishWeiboResult(Parcel in) {
        super(in);
        id = in.readLong();
    }

    /**
     * Parent fields first, then id, mirroring the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeLong(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishWeiboResult> CREATOR = new Creator<PublishWeiboResult>() {
        @Override
        public PublishWeiboResult createFromParcel(Parcel in) {
            return new PublishWeiboResult(in);
        }

        @Override
        public PublishWeiboResult[] newArray(int size) {
            return new PublishWeiboResult[size];
        }
    };
}
