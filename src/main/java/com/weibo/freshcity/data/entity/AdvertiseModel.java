/*
 * Holds one advertisement record and carries it between Android components as a Parcelable. The
 * int type field chooses how the ad is acted on from the TYPE_ constants, with TYPE_NONE (0)
 * meaning there is nothing to show, and location marks where it appears. shouldShow and inSplash
 * are simple checks over those two fields. writeToParcel and the Parcel constructor must list the
 * sixteen fields in the same order and with the same primitive widths, or every later field is
 * read from the wrong bytes.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 */
public class AdvertiseModel implements Parcelable {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_URL = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_SUBJECT = 3;
    public static final int TYPE_CLASSIFY = 4;
    public static final int TYPE_ONLY_SHOW = 5;
    public static final int TYPE_FEATURE = 6;
    public static final int TYPE_PRODUCT = 7;

    public static final int LOCATION_SPLASH = 3;

    /**
     * 广告类型，0为没有广告
     */
    public int type = TYPE_NONE;
    // 广告id
    public int id;
    public int siteId;
    // 广告文字
    public String title;
    // 广告链接
    public String url;
    // 广告图片
    public String image;
    // 文章id
    public int articleId;
    // 广告开始时间
    public String startDate;
    // 广告结束时间
    public String endDate;
    // 广告描述
    public String desc;
    // 广告位置，3为开机页
    public int location;
    public boolean external;
    public String date;
    /**
     * 文章类型
     */
    public int articleType;
    /**
     * 专题ID
     */
    public int subjectId;
    /**
     * 相关活动ID
     */
    public int activityId;

    /**
     * True for any non-zero type, including values outside the TYPE_ constants. A fresh instance
     * starts at TYPE_NONE, so it reports false until type is set.
     */
    public boolean shouldShow() {
        return type != TYPE_NONE;
    }

    public boolean inSplash() {
        // Puts the constant first in the comparison. An ad with location 3 counts as a splash ad
        // whatever its type.
        return LOCATION_SPLASH == location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        dest.writeInt(this.siteId);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.image);
        dest.writeInt(this.articleId);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.desc);
        dest.writeInt(this.location);
        // The flag is stored as a byte, 1 or 0, and the Parcel constructor turns any non-zero byte
        // back into true.
        dest.writeByte(this.external ? (byte) 1 : (byte) 0);
        dest.writeString(this.date);
        dest.writeInt(this.articleType);
        dest.writeInt(this.subjectId);
        dest.writeInt(this.activityId);
    }

    public AdvertiseModel() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, so a new field must go
     * at the same position in both methods.
     */
    protected AdvertiseModel(Parcel in) {
        this.type = in.readInt();
        this.id = in.readInt();
        this.siteId = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.image = in.readString();
        this.articleId = in.readInt();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.desc = in.readString();
        this.location = in.readInt();
        this.external = in.readByte() != 0;
        this.date = in.readString();
        this.articleType = in.readInt();
        this.subjectId = in.readInt();
        this.activityId = in.readInt();
    }

    public static final Creator<AdvertiseModel> CREATOR = new Creator<AdvertiseModel>() {
        @Override
        public AdvertiseModel createFromParcel(Parcel source) {
            return new AdvertiseModel(source);
        }

        @Override
        public AdvertiseModel[] newArray(int size) {
            return new AdvertiseModel[size];
        }
    };
}
