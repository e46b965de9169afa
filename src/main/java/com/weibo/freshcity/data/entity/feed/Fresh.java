/*
 * Fresh is a Parcelable feed item holding a user post: author, text, images, location, topics and
 * engagement counters. The protected Parcel constructor and writeToParcel form a matched pair.
 * Each handles the Feed base state first through super, then every own field in one fixed order,
 * so the two must change together. equals and hashCode rest on id and siteId, while getContentId
 * builds a type-prefixed key from id alone.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.Credit;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class Fresh extends Feed {

    /**
     * CREATOR lets Android rebuild instances through the protected constructor; FreshDraft
     * declares its own CREATOR so a parcelled draft is rebuilt as a FreshDraft.
     */
    public static final Parcelable.Creator<Fresh> CREATOR = new Parcelable.Creator<Fresh>() {
        @Override public Fresh createFromParcel(Parcel source) {
            return new Fresh(source);
        }

        @Override public Fresh[] newArray(int size) {
            return new Fresh[size];
        }
    };

    public static final int STATUE_NORMAL = 0;

    public static final int STATUE_DELETE_USER = 1;

    public static final int STATUE_AUDITING = 2;
    
    /**
     * 预审
     */
    public static final int STATUE_REVIEW = 6;

    public long id;

    public int siteId;

    public String contentType;

    public UserInfo account;

    public String content;

    public List<FreshImage> images = new ArrayList<>();

    public boolean isPraise;

    public int praiseCount;

    public boolean isFavorite;

    public boolean isAccuse;

    public ArticlePOI poi;

    public int status;

    public String createTime;

    public int type;

    /**
     * Defaults to -1 and travels through the parcel as a plain double, so an unset distance still
     * reads back as -1.
     */
    public double distance = -1;

    public int commentCount;

    public Credit credit;
    
    public List<Topic> topics = new ArrayList<>();

    public boolean isEssence;

    public Fresh() {
    }

    /**
     * Reads must follow writeToParcel exactly: base Feed fields, then id and siteId, and so on
     * through isEssence. A reordered or skipped read shifts every later value.
     */
    protected Fresh(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.siteId = in.readInt();
        this.contentType = in.readString();
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.content = in.readString();
        this.images = in.createTypedArrayList(FreshImage.CREATOR);
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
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
        this.credit = in.readParcelable(Credit.class.getClassLoader());
        this.topics = in.createTypedArrayList(Topic.CREATOR);
        this.isEssence = in.readByte() != 0;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public long getId() {
        return id;
    }

    /**
     * Returns the fixed TYPE_FRESH code rather than the contentType string field; FreshDraft
     * overrides it with its own code.
     */
    @Override public int getContentType() {
        return TYPE_FRESH;
    }

    @Override public String getContentTypeName() {
        return "FRESH";
    }

    /**
     * Joins the type name and id with a dash, so id 42 gives "FRESH-42"; siteId is not part of
     * this key even though equals uses it.
     */
    @Override public String getContentId() {
        return getContentTypeName() + '-' + id;
    }

    /**
     * Clamps a negative stored count to zero, so -3 reads as 0; the raw field keeps its value and
     * toString prints it unclamped.
     */
    public int getPraiseCount() {
        return praiseCount < 0 ? 0 : praiseCount;
    }

    /**
     * Two posts are equal when id and siteId match and they have the same runtime class, so a
     * Fresh never equals a FreshDraft.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Fresh fresh = (Fresh) o;

        if (id != fresh.id) return false;
        return siteId == fresh.siteId;

    }

    @Override public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves. For id 0x100000005
        // this gives 5 ^ 1 = 4, and siteId is then mixed in as 31 * 4 + siteId.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + siteId;
        return result;
    }

    @Override
    public String toString() {
        return "Fresh{"
            + "id=" + id
            + ", siteId=" + siteId
            + ", contentType='" + contentType + '\''
            + ", account=" + account
            + ", content='" + content + '\''
            + ", images=" + images
            + ", isPraise=" + isPraise
            + ", praiseCount=" + praiseCount
            + ", isFavorite=" + isFavorite
            + ", isAccuse=" + isAccuse
            + ", poi=" + poi
            + ", status=" + status
            + ", createTime='" + createTime + '\''
            + ", type=" + type
            + ", distance=" + distance
            + ", commentCount=" + commentCount
            + ", credit=" + credit
            + ", topics=" + topics
            + ", isEssence=" + isEssence
            + '}';
    }

    /**
     * Writes in the same order the Parcel constructor reads; subclasses append their own fields
     * after this call.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeInt(this.siteId);
        dest.writeString(this.contentType);
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.content);
        dest.writeTypedList(this.images);
        dest.writeByte(isPraise ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praiseCount);
        dest.writeByte(isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(isAccuse ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.poi, flags);
        dest.writeInt(this.status);
        dest.writeString(this.createTime);
        dest.writeInt(this.type);
        dest.writeDouble(this.distance);
        dest.writeInt(this.commentCount);
        dest.writeParcelable(this.credit, flags);
        dest.writeTypedList(this.topics);
        dest.writeByte(isEssence ? (byte) 1 : (byte) 0);
    }

}
