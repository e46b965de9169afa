/*
 * Holds one published fresh post as received for the feed, with author, text, images, POI, praise,
 * favorite and comment state. It reports its feed kind and a FRESH- prefixed content id, and
 * treats two posts as equal when id and siteId match. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, after the parent's empty section, and subclasses
 * append their own fields after these.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.CreditModel;
import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 鲜数据模型
 */
public class FreshModel extends FeedModel {
    /**
     * Values for status; STATUE_REVIEW is declared separately below with the value 6.
     */
    public static final int STATUE_NORMAL = 0;
    public static final int STATUE_DELETE_USER = 1;
    public static final int STATUE_AUDITING = 2;    // 审批
    public static final int STATUE_ILLEGAL = 3;     // 违规
    public static final int STATUE_DELETE_ADMIN = 4;    // 管理员删除
    public static final int STATUE_REPORTED = 5;

    /**
     * Essence mark states: not set, set or cancelled.
     */
    public static final int ESSENCE_NO = 0;
    public static final int ESSENCE_SET = 1;
    public static final int ESSENCE_CANCEL = 2;

    public static final int STATUE_REVIEW = 6;  // 待审核

    public long id;
    public int siteId; // 同步数据的站点ID
    public String contentType;
    public UserInfo account;
    public String content;
    /**
     * Starts empty, but the Parcel constructor replaces it with whatever createTypedArrayList
     * returns.
     */
    public List<FreshImageModel> images = new ArrayList<>();
    public boolean isPraise;
    public int praiseCount;
    public boolean isFavorite;
    public boolean isAccuse;
    public ArticlePOI poi;
    public int status;               //文章的状态  0:正常数据    1:已经删除    2:审批中
    public String createTime;
    public int type;
    /**
     * -1 stays as the value when no distance has been set.
     */
    public double distance = -1;    // 话题文章的所涉及商家信息中与当前用户的最小距离，单位:米
    public int commentCount;
    public CreditModel credit;
    public int topSet;

    public FreshModel() {
        super();
    }

    /**
     * Each boolean goes out as one byte, 1 for true; nested objects go through writeParcelable,
     * which also accepts null. Any change here must be mirrored in the Parcel constructor and in
     * subclasses that read after these fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeInt(this.siteId);
        dest.writeString(this.contentType);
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

    /**
     * Reads back in write order; each nested parcelable is loaded with its own class's loader.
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

    public static final Creator<FreshModel> CREATOR = new Creator<FreshModel>() {
        @Override
        public FreshModel createFromParcel(Parcel source) {
            return new FreshModel(source);
        }

        @Override
        public FreshModel[] newArray(int size) {
            return new FreshModel[size];
        }
    };

    @Override
    public int getContentType() {
        return TYPE_FRESH;
    }

    @Override
    public String getContentTypeName() {
        return "FRESH";
    }

    /**
     * Joins the prefix and id, e.g. id 42 gives FRESH-42; siteId is not part of it, so posts from
     * different sites with the same id share one content id.
     */
    @Override
    public String getContentId() {
        return "FRESH-" + id;
    }

    /**
     * Clamps negative counts to zero, so a stored -1 displays as 0.
     */
    public int getPraiseCount() {
        return praiseCount < 0 ? 0 : praiseCount;
    }

    /**
     * The getClass comparison means a FreshDraftModel never equals a plain FreshModel with the
     * same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FreshModel that = (FreshModel) o;

        return id == that.id && siteId == that.siteId;

    }

    /**
     * Folds the 64-bit id into 32 bits, then mixes in siteId; e.g. id 5, siteId 2 gives 5*31+2 =
     * 157.
     */
    @Override
    public int hashCode() {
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
