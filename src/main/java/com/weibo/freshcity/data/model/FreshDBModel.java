/*
 * Holds a locally stored fresh post that has not been published yet: site, author id, text,
 * images, place, publish status, creation time, Weibo-sync flag and publish type. It reports
 * itself as the unpublished-fresh content type, which sets it apart from FreshModel's published
 * type, and it travels between components as a Parcelable. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them, and equals and hashCode rest on id alone.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;

import java.util.ArrayList;
import java.util.List;

public class FreshDBModel extends FeedModel implements Parcelable {

    /**
     * Status values for a draft that is being sent or whose send failed; both are negative, unlike
     * FreshModel's status codes, which run from 0 to 6.
     */
    public static final int STATUE_PUBLISHING = -1;
    public static final int STATUE_PUBLISH_FAIL = -2;
    private int id;
    private int siteId;
    private long userId;
    private String content;
    /**
     * Starts as an empty list, but setImages can replace it with null, and a null list written by
     * writeTypedList comes back as null from createTypedArrayList rather than empty.
     */
    private List<FreshImageModel> images = new ArrayList<>();
    private ArticlePOI poi;
    private int status;//-1 publishing, -2 fail
    private long createTime;
    private boolean syncWeibo;
    private int publishType = 0;

    public FreshDBModel() {
    }

    @Override
    public int getContentType() {
        return TYPE_UNPUBLISHED_FRESH;
    }

    /**
     * Rebuilds a draft from a parcel; each read mirrors one write in writeToParcel, so adding or
     * moving a field means changing both at the same position, or every later field is read from
     * the wrong bytes.
     */
    public FreshDBModel(Parcel in) {
        id = in.readInt();
        siteId = in.readInt();
        userId = in.readLong();
        content = in.readString();
        images = in.createTypedArrayList(FreshImageModel.CREATOR);
        poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        status = in.readInt();
        createTime = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        syncWeibo = in.readByte() != 0;
        publishType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(siteId);
        dest.writeLong(userId);
        dest.writeString(content);
        dest.writeTypedList(images);
        dest.writeParcelable(poi, flags);
        dest.writeInt(status);
        dest.writeLong(createTime);
        dest.writeByte(syncWeibo ? (byte) 1 : (byte) 0);
        dest.writeInt(publishType);
    }

    public static final Creator<FreshDBModel> CREATOR = new Creator<FreshDBModel>() {
        @Override
        public FreshDBModel createFromParcel(Parcel in) {
            return new FreshDBModel(in);
        }

        @Override
        public FreshDBModel[] newArray(int size) {
            return new FreshDBModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FreshDBModel{" +
                "id=" + id +
                ", siteId=" + siteId +
                ", userId=" + userId +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", poi=" + poi +
                ", status=" + status +
                ", createTime=" + createTime +
                ", syncWeibo=" + syncWeibo +
                ", publishType=" + publishType +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSyncWeibo() {
        return syncWeibo;
    }

    public void setSyncWeibo(boolean syncWeibo) {
        this.syncWeibo = syncWeibo;
    }

    /**
     * Two drafts are equal when their ids match, whatever their content or status, and only if
     * both are exactly FreshDBModel, because getClass is compared rather than instanceof; hashCode
     * returns the id so equal drafts hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FreshDBModel that = (FreshDBModel) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }
}
