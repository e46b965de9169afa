/*
 * Carries one video post for the feed: summary text, author, cover image, POI, an optional stream,
 * praise, favorite and comment state. It reports the video feed kind and a VIDEO- prefixed content
 * id, and two instances are equal when their ids match. Parcel data follows the parent's empty
 * section, with the constructor reading each field in the order writeToParcel writes it.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.CreditModel;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.Video;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.user.UserInfo;

/**
 * 视频鲜数据，这里主要处理其继承的FeedModel
 */

public class VideoFreshModel extends FeedModel {
    public long id;   // iweibo id
    public long mid;

    public String summary;  // 鲜数据内容
    public boolean isPraise;
    public boolean isFavorite;
    public int praiseCount;
    public String publishTime;
    public UserInfo account;

    public Image image; // 占位图
    public ArticlePOI poi;
    public Video stream;    // 视频内容，可能为空
    public int commentCount;
    public CreditModel credit;

    public double distance = -1;    // 话题文章的所涉及商家信息中与当前用户的最小距离，单位:米

    /**
     * Leaves out mid, commentCount and credit.
     */
    @Override
    public String toString() {
        return "VideoFreshModel{"
                + "id=" + id + ", summary='" + summary
                + '\'' + ", isPraise=" + isPraise
                + ", isFavorite=" + isFavorite
                + ", praiseCount=" + praiseCount
                + ", publishTime='" + publishTime
                + '\'' + ", account=" + account
                + ", image=" + image + ", poi=" + poi
                + ", stream=" + stream + ", distance=" + distance + '}';
    }

    public VideoFreshModel() {
        super();
    }

    @Override
    public int getContentType() {
        return FeedModel.TYPE_VIDEO_FRESH;
    }

    @Override
    public String getContentTypeName() {
        return "VIDEO";
    }

    @Override
    public String getContentId() {
        // e.g. id 12 gives VIDEO-12.
        return "VIDEO-" + id;
    }

    /**
     * Negative counts read as zero, so -3 becomes 0.
     */
    public int getPraiseCount() {
        return praiseCount < 0 ? 0 : praiseCount;
    }

    /**
     * The class must match exactly and id alone decides; hashCode below folds the same id, keeping
     * the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoFreshModel that = (VideoFreshModel) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are single bytes (1 for true); stream may be null and writeParcelable records that,
     * so readParcelable later returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeLong(this.mid);
        dest.writeString(this.summary);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praiseCount);
        dest.writeString(this.publishTime);
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.poi, flags);
        dest.writeParcelable(this.stream, flags);
        dest.writeInt(this.commentCount);
        dest.writeParcelable(this.credit, flags);
        dest.writeDouble(this.distance);
    }

    /**
     * Reads in exactly the write order; swapping any two reads would shift later fields, e.g.
     * reading isFavorite before isPraise would swap the two flags. Each nested object is loaded
     * with its own class's loader.
     */
    protected VideoFreshModel(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.mid = in.readLong();
        this.summary = in.readString();
        this.isPraise = in.readByte() != 0;
        this.isFavorite = in.readByte() != 0;
        this.praiseCount = in.readInt();
        this.publishTime = in.readString();
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        this.stream = in.readParcelable(Video.class.getClassLoader());
        this.commentCount = in.readInt();
        this.credit = in.readParcelable(CreditModel.class.getClassLoader());
        this.distance = in.readDouble();
    }

    public static final Creator<VideoFreshModel> CREATOR = new Creator<VideoFreshModel>() {
        @Override
        public VideoFreshModel createFromParcel(Parcel source) {
            return new VideoFreshModel(source);
        }

        @Override
        public VideoFreshModel[] newArray(int size) {
            return new VideoFreshModel[size];
        }
    };
}
