/*
 * Carries one headline article for the feed: id, title, summary, cover, link, author, POI and
 * praise, favorite and comment state. It reports the headline feed kind and a HEADLINE- prefixed
 * content id, equality rests on id alone, and the Parcel constructor must read fields in the order
 * writeToParcel writes them.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.CreditModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.user.UserInfo;

public class HeadLineModel extends FeedModel {
    public long id;//文章ID
    public String contentType;
    public long mid;

    public String summary;   //概述
    public String title; // 标题
    public String publishTime;       //发布时间
    public UserInfo account;
    public String cover;     //封面
    public boolean isPraise;
    public int praiseCount;
    public CreditModel credit;
    public boolean isFavorite;
    public int commentCount;


    public String url;
    public ArticlePOI poi;
    public double distance = -1;    // 话题文章的所涉及商家信息中与当前用户的最小距离，单位:米

    @Override
    public int getContentType() {
        return FeedModel.TYPE_HEAD_LINE;
    }

    @Override
    public String getContentTypeName() {
        return "HEADLINE";
    }

    /**
     * e.g. id 7 gives HEADLINE-7.
     */
    @Override
    public String getContentId() {
        return "HEADLINE-" + id;
    }

    public HeadLineModel() {
        super();
    }

    /**
     * Clamps a negative praise count to zero.
     */
    public int getPraiseCount() {
        return praiseCount < 0 ? 0 : praiseCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses instanceof, so any subclass instance with the same id also counts as equal; mid and
     * contentType play no part.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof HeadLineModel)) return false;
        HeadLineModel headline = (HeadLineModel) object;
        return id == headline.id;
    }

    /**
     * Folds the long id into an int, matching equals; e.g. id 2^32+5 gives (2^32+5) XOR 1, whose
     * low 32 bits are 4.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Field order must match writeToParcel exactly, starting after the parent's empty section;
     * booleans come back from a single byte, nonzero meaning true.
     */
    protected HeadLineModel(Parcel in) {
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
        this.credit = in.readParcelable(CreditModel.class.getClassLoader());
        this.isFavorite = in.readByte() != 0;
        this.commentCount = in.readInt();
        this.url = in.readString();
        this.poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        this.distance = in.readDouble();
    }

    /**
     * Writes booleans as 1 or 0 bytes and the nested account, credit and poi via writeParcelable,
     * which allows null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.contentType);
        dest.writeLong(this.mid);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeString(this.publishTime);
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.cover);
        dest.writeByte((byte) (this.isPraise ? 1 : 0));
        dest.writeInt(this.praiseCount);
        dest.writeParcelable(this.credit, flags);
        dest.writeByte((byte) (this.isFavorite ? 1 : 0));
        dest.writeInt(this.commentCount);
        dest.writeString(this.url);
        dest.writeParcelable(this.poi, flags);
        dest.writeDouble(this.distance);
    }

    public static final Parcelable.Creator<HeadLineModel> CREATOR = new Parcelable.Creator<HeadLineModel>() {
        @Override
        public HeadLineModel createFromParcel(Parcel source) {
            return new HeadLineModel(source);
        }

        @Override
        public HeadLineModel[] newArray(int size) {
            return new HeadLineModel[size];
        }
    };
}
