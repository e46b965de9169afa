/*
 * HeadLine is a Parcelable feed entry for a titled item with a summary, cover, url, author,
 * location and engagement counters. Its Parcel constructor and writeToParcel handle the Feed base
 * state through super first. They then handle the own fields in one shared order that both sides
 * must keep in step. Equality and hashing use id alone.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.Credit;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.user.UserInfo;

public class HeadLine extends Feed {

    public static final Parcelable.Creator<HeadLine> CREATOR = new Parcelable.Creator<HeadLine>() {
        @Override public HeadLine createFromParcel(Parcel source) {
            return new HeadLine(source);
        }

        @Override public HeadLine[] newArray(int size) {
            return new HeadLine[size];
        }
    };

    public long id;

    public String contentType;

    public long mid;

    public String summary;

    public String title;

    public String publishTime;

    public UserInfo account;

    public String cover;

    public boolean isPraise;

    public int praiseCount;

    public Credit credit;

    public boolean isFavorite;

    public int commentCount;

    public String url;

    public ArticlePOI poi;

    /**
     * Defaults to -1 and is parcelled as a double, so an unset distance reads back as -1.
     */
    public double distance = -1;

    public HeadLine() {
    }

    /**
     * Reads must mirror writeToParcel field by field; for example, cover is read between account
     * and isPraise because that is where it is written.
     */
    protected HeadLine(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.contentType = in.readString();
        this.mid = in.readLong();
        this.summary = in.readString();
        this.title = in.readString();
        this.publishTime = in.readString();
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.cover = in.readString();
        this.isPraise = in.readByte() != 0;
        this.praiseCount = in.readInt();
        this.credit = in.readParcelable(Credit.class.getClassLoader());
        this.isFavorite = in.readByte() != 0;
        this.commentCount = in.readInt();
        this.url = in.readString();
        this.poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        this.distance = in.readDouble();
        
    }

    @Override public long getId() {
        return id;
    }

    @Override public int getContentType() {
        return TYPE_HEADLINE;
    }

    @Override public String getContentTypeName() {
        return "HEADLINE";
    }

    /**
     * Gives keys such as "HEADLINE-7" for id 7, so the key differs from that of a Fresh with the
     * same id.
     */
    @Override public String getContentId() {
        return getContentTypeName() + '-' + id;
    }

    /**
     * A negative stored count is reported as 0.
     */
    public int getPraiseCount() {
        return praiseCount < 0 ? 0 : praiseCount;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Uses instanceof rather than an exact class check, so any HeadLine subclass instance with the
     * same id is equal; only id is compared.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeadLine)) return false;

        HeadLine headLine = (HeadLine) o;

        if (this.id != headLine.id) return false;

        return true;
    }

    @Override public int hashCode() {
        // Folds the long id by XOR of its two halves, consistent with equals comparing id alone.
        return (int) (id ^ (id >>> 32));
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.contentType);
        dest.writeLong(this.mid);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeString(this.publishTime);
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.cover);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praiseCount);
        dest.writeParcelable(this.credit, flags);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        dest.writeString(this.url);
        dest.writeParcelable(this.poi, flags);
        dest.writeDouble(this.distance);
    }
}
