/*
 * Models a fresh post as a feed item: author, text, images, POI, praise, favorite and report
 * flags, status, distance, comment count, credit info and a topSet value. It reports TYPE_FRESH
 * and an id of the form "FRESH-<id>" to the feed layer. Instances move between components as
 * Parcelables, and FreshDraftModel adds its own fields after these. Identity is just id plus
 * siteId, so copies that differ in counts or flags still count as equal.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FreshModel extends FeedModel {

    //语录内容状态：0 正常展示，1 用户软删除。2 审核中。3敏感词。4管理员硬删除。5举报",6,需要手动审核的敏感词",
    public static final int STATUE_NORMAL = 0;
    public static final int STATUE_DELETE_USER = 1;
    public static final int STATUE_AUDITING = 2;
    public static final int STATUE_ILLEGAL = 3;
    public static final int STATUE_DELETE_ADMIN = 4;
    public static final int STATUE_REPORTED = 5;
    public static final int STATUE_REVIEW = 6;

    public long id;
    public int siteId;
    public String contentType;
    public UserInfo account;
    public String content;
    public List<FreshImageModel> images = new ArrayList<>();
    public boolean isPraise;
    public int praiseCount;
    public boolean isFavorite;
    public boolean isAccuse;
    public ArticlePOI poi;
    public int status;
    public String createTime;
    public int type;
    /**
     * -1 is the default when no distance has been set, and it is kept through the parcel.
     */
    public double distance = -1;
    public int commentCount;

    public CreditModel credit; //积分活动

    public int topSet;

    public static final int ESSENCE_NO = 0;
    public static final int ESSENCE_SET = 1;
    public static final int ESSENCE_CANCEL = 2;

    public FreshModel() {
        super();
    }

    /**
     * Every read matches a write in writeToParcel in the same position; inserting a field here
     * needs the same change there and in subclasses.
     */
    protected FreshModel(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.siteId = in.readInt();
        this.contentType = in.readString();
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.content = in.readString();
        this.images = in.createTypedArrayList(FreshImageModel.CREATOR);
        this.isPraise = in.readByte() != 0;
        this.praiseCount = in.readInt();
        this.isFavorite = in.readByte() != 0;
        this.isAccuse = in.readByte() != 0;
        this.poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        this.status = in.readInt();
        this.createTime = in.readString();
        this.type = in.readInt();
        this.distance = in.readDouble();
        this.commentCount = in.readInt();
        this.credit = in.readParcelable(CreditModel.class.getClassLoader());
        this.topSet = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeInt(this.siteId);
        dest.writeString(this.contentType);
        // Nested models are written with their class names and read back with their own class
        // loaders; null values come back as null.
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.content);
        dest.writeTypedList(this.images);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praiseCount);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAccuse ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.poi, flags);
        dest.writeInt(this.status);
        dest.writeString(this.createTime);
        dest.writeInt(this.type);
        dest.writeDouble(this.distance);
        dest.writeInt(this.commentCount);
        dest.writeParcelable(this.credit, flags);
        dest.writeInt(this.topSet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getContentType() {
        return FeedModel.TYPE_FRESH;
    }

    @Override
    public String getContentId() {
        // Prefixes the type so that ids do not clash with other feed kinds; e.g. id 42 gives
        // "FRESH-42".
        return "FRESH-" + id;
    }

    public int getPraiseCount() {
        // Clamps negative counts to zero for display, e.g. -3 becomes 0 and 7 stays 7.
        return praiseCount < 0 ? 0 : praiseCount;
    }

    public static final Creator<FreshModel> CREATOR = new Creator<FreshModel>() {
        @Override
        public FreshModel createFromParcel(Parcel in) {
            return new FreshModel(in);
        }

        @Override
        public FreshModel[] newArray(int size) {
            return new FreshModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a FreshDraftModel never equals a plain FreshModel with the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;

        FreshModel that = (FreshModel) o;

        if (id != that.id) return false;
        return siteId == that.siteId;
    }

    @Override
    public int hashCode() {
        // Matches equals by using only id and siteId; e.g. id 1 and siteId 2 give 31 * 1 + 2 = 33.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + siteId;
        return result;
    }

    @Override
    public String toString() {
        return "FreshModel{" +
                "id=" + id +
                ", siteId=" + siteId +
                ", contentType='" + contentType + '\'' +
                ", account=" + account +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", isPraise=" + isPraise +
                ", praiseCount=" + praiseCount +
                ", isFavorite=" + isFavorite +
                ", isAccuse=" + isAccuse +
                ", poi=" + poi +
                ", status=" + status +
                ", createTime='" + createTime + '\'' +
                ", type=" + type +
                ", distance=" + distance +
                ", commentCount=" + commentCount +
                ", credit=" + credit +
                ", topSet=" + topSet +
                '}';
    }
}
