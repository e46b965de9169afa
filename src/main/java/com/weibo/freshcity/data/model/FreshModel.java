/*
 * Holds a published fresh post as a feed item: author account, text, images, praise, favorite and
 * report flags, praise count, place, moderation status, creation time as a string, and distance.
 * It reports the published-fresh content type and serializes through Parcel, writing the FeedModel
 * part first and then its own fields, with the Parcel constructor reading them back in the same
 * order. Two posts count as the same when both id and site id match.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FreshModel extends FeedModel implements Parcelable {
    /**
     * Values expected in status; nothing in the class checks them, so setStatus and the Parcel
     * constructor accept any int.
     */
    public static final int STATUE_NORMAL = 0; //正常
    public static final int STATUE_DELETE_USER = 1; //用户删除
    public static final int STATUE_AUDITING = 2; //审核中
    public static final int STATUE_ILLEGAL = 3; //违法
    public static final int STATUE_DELETE_ADMIN = 4; //系统删除
    public static final int STATUE_REPORTED  = 5; //被举报
    public static final int STATUE_REVIEW  = 6; //管理员审核过的

    private int id;
    /**
     * Site id takes part in equals and hashCode along with id, so the same id on two sites gives
     * two distinct posts.
     */
    private int site_id;
    private int type;
    private UserInfo account;
    private String content;
    private List<FreshImageModel> images = new ArrayList<>();
    private boolean is_praise;
    private boolean is_accuse;
    private int praise_count;
    private boolean is_favorite;
    private ArticlePOI poi;
    private int status;//0:正常上线， 2： 审核中
    /**
     * Kept as a string exactly as set, unlike the long creation time in FreshDBModel.
     */
    private String create_time;
    /**
     * Has no getter or setter; it is only carried through the parcel and printed by toString.
     */
    private String content_type;
    /**
     * Starts at -1 and stays there until setDistance or the Parcel constructor sets it, so a post
     * whose distance was never set reads -1 rather than 0.
     */
    private double distance = -1;

    public FreshModel() {

    }

    @Override
    public int getContentType() {
        return TYPE_FRESH;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteId() {
        return site_id;
    }

    public void setSiteId(int siteId) {
        this.site_id = siteId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserInfo getAccount() {
        return account;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FreshImageModel> getImages() {
        return images;
    }

    public void setImages(List<FreshImageModel> images) {
        this.images = images;
    }

    public boolean isPraise() {
        return is_praise;
    }

    public void setIsPraise(boolean isPraise) {
        this.is_praise = isPraise;
    }

    public boolean isAccuse() {
        return is_accuse;
    }

    public void setIsAccuse(boolean is_accuse) {
        this.is_accuse = is_accuse;
    }

    public int getPraiseCount() {
        return praise_count;
    }

    public void setPraiseCount(int praiseCount) {
        this.praise_count = praiseCount;
    }

    public boolean isFavorite() {
        return is_favorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.is_favorite = isFavorite;
    }

    public ArticlePOI getPoi() {
        return poi;
    }

    public void setPoi(ArticlePOI poi) {
        this.poi = poi;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String createTime) {
        this.create_time = createTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Uses instanceof, so a subclass instance can equal a FreshModel; both id and site_id must
     * match, e.g. id 7 on site 2 differs from id 7 on site 3.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FreshModel)) return false;

        FreshModel that = (FreshModel) o;

        if (id != that.id) return false;
        return site_id == that.site_id;

    }

    /**
     * Mixes only id and site_id, the fields equals compares, so equal posts always get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        int result = id ^ (id >>> 32);
        result = 31 * result + site_id;
        return result;
    }

    @Override
    public String toString() {
        return "FreshModel{" +
                "id=" + id +
                ", site_id=" + site_id +
                ", content_type='" + content_type + '\'' +
                ", account=" + account +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", is_praise=" + is_praise +
                ", praise_count=" + praise_count +
                ", is_favorite=" + is_favorite +
                ", is_accuse=" + is_accuse +
                ", poi=" + poi +
                ", status=" + status +
                ", create_time='" + create_time + '\'' +
                ", type=" + type +
                ", distance=" + distance +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the FeedModel state first, then this class's fields; nested account and poi objects
     * go with flag 0 and booleans as single bytes. The order here is the contract the Parcel
     * constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.site_id);
        dest.writeString(this.content_type);
        dest.writeParcelable(this.account, 0);
        dest.writeString(this.content);
        dest.writeTypedList(this.images);
        dest.writeByte(this.is_praise ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praise_count);
        dest.writeByte(this.is_favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_accuse ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.poi, 0);
        dest.writeInt(this.status);
        dest.writeString(this.create_time);
        dest.writeInt(this.type);
        dest.writeDouble(this.distance);
    }

    /**
     * Calls super(in) first so the parent consumes its own bytes before these reads start; each
     * read must keep the position of its write, e.g. content_type is third, right after site_id,
     * and reading it anywhere else would shift every later field.
     */
    protected FreshModel(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.site_id = in.readInt();
        this.content_type = in.readString();
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.content = in.readString();
        // A null image list written by writeTypedList comes back null here, not empty.
        this.images = in.createTypedArrayList(FreshImageModel.CREATOR);
        this.is_praise = in.readByte() != 0;
        this.praise_count = in.readInt();
        this.is_favorite = in.readByte() != 0;
        this.is_accuse = in.readByte() != 0;
        this.poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        this.status = in.readInt();
        this.create_time = in.readString();
        this.type = in.readInt();
        this.distance = in.readDouble();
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


}
