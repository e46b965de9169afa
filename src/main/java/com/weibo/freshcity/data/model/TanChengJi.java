/*
 * Holds a status code, a content string, two counters (fresh, share) and two maximums (fresh_max,
 * share_max), and moves them through Android Parcels. Status starts at STATUS_UNSTART. setStatus
 * accepts any int, and the class never checks status or keeps a counter below its maximum.
 * writeToParcel writes status, content, fresh, share, fresh_max, share_max in that order, and the
 * protected constructor reads them back the same way. TanChengJiCreator calls that constructor for
 * CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TanChengJi implements Parcelable {
    /**
     * Status codes run 0, 1, 2, and the field below starts at 0.
     */
    public static final int STATUS_UNSTART = 0;
    public static final int STATUS_ING = 1;
    public static final int STATUS_END = 2;

    private int status = STATUS_UNSTART;
    private String content;
    private int fresh;
    private int share;
    private int fresh_max;
    private int share_max;

    public TanChengJi() {
    }

    /**
     * Order is status, content, fresh, share, fresh_max, share_max. The two maximums come after
     * both counters, matching writeToParcel rather than the order of the getters.
     */
    protected TanChengJi(Parcel in) {
        this.status = in.readInt();
        this.content = in.readString();
        this.fresh = in.readInt();
        this.share = in.readInt();
        this.fresh_max = in.readInt();
        this.share_max = in.readInt();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFresh() {
        return fresh;
    }

    public void setFresh(int fresh) {
        this.fresh = fresh;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getShareMax() {
        return share_max;
    }

    public void setShareMax(int share_max) {
        this.share_max = share_max;
    }

    public int getFreshMax() {
        return fresh_max;
    }

    public void setFreshMax(int fresh_max) {
        this.fresh_max = fresh_max;
    }

    @Override
    public String toString() {
        return "TanChengJi{" +
                "status=" + status +
                ", content='" + content + '\'' +
                ", fresh=" + fresh +
                ", share=" + share +
                ", fresh_max=" + fresh_max +
                ", share_max=" + share_max +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.content);
        dest.writeInt(this.fresh);
        dest.writeInt(this.share);
        dest.writeInt(this.fresh_max);
        dest.writeInt(this.share_max);
    }

    public static final Parcelable.Creator<TanChengJi> CREATOR = new TanChengJiCreator();
}
