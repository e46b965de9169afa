/*
 * Wraps a fresh entry kept in the draft box so it can be handled through DraftModel: it adds the
 * owner id, the sync flag and a publish type, maps draft accessors onto inherited fields, and
 * writes image bed results back into the image list after upload. Identity is id plus draft type,
 * while compareContent decides whether two drafts differ in content. Parcel data is the full
 * FreshModel layout followed by the three draft fields.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.data.entity.DraftModel;
import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.model.ImageBedModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 草稿箱中，未发布的鲜数据
 */
public class FreshDraftModel extends FreshModel implements DraftModel {
    public long userId;
    public boolean syncWeibo;
    public int publishType = 0;

    public FreshDraftModel() {
        super();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public int getDraftType() {
        return DRAFT_TYPE_FRESH;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    /**
     * Collects each image's localPath in list order, one entry per image, adding a null path as it
     * is.
     */
    @Override
    public List<String> getLocalImages() {
        List<String> images = new ArrayList<>();
        for (FreshImageModel image : this.images) {
            images.add(image.localPath);
        }
        return images;
    }

    /**
     * Looks up each image by its localPath; images missing from the map keep their old pid and
     * size, so a partial upload result updates only the matched images.
     */
    @Override
    public void setLocalImages(Map<String, ImageBedModel> map) {
        for (FreshImageModel image : images) {
            ImageBedModel model = map.get(image.localPath);
            if (model != null) {
                image.pid = model.pid;
                image.width = model.width;
                image.height = model.height;
            }
        }
    }

    /**
     * Returns false for null or a different draft type, which also guards the cast below; poi is
     * compared through its Gson JSON text, so two POI objects with the same serialized fields
     * match.
     */
    @Override
    public boolean compareContent(DraftModel draft) {
        if (draft == null || getDraftType() != draft.getDraftType()) {
            return false;
        }

        FreshDraftModel f = (FreshDraftModel) draft;
        return id == f.id
                && (content != null ? content.equals(f.content) : f.content == null)
                && (images != null ? images.equals(f.images) : f.images == null)
                && (poi != null ? GsonUtil.toJson(poi).equals(GsonUtil.toJson(f.poi)) : f.poi == null)
                && syncWeibo == f.syncWeibo;
    }

    /**
     * Draft-specific code; getContentTypeName and getContentId still return the inherited FRESH
     * values.
     */
    @Override
    public int getContentType() {
        return TYPE_FRESH_DRAFT;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isSyncWeibo() {
        return syncWeibo;
    }

    @Override
    public void setSyncWeibo(boolean syncWeibo) {
        this.syncWeibo = syncWeibo;
    }

    /**
     * Replaces FreshModel equality: two drafts match on id and draft type alone, ignoring siteId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DraftModel that = (DraftModel) o;

        return getId() == that.getId() && getDraftType() == that.getDraftType();
    }

    @Override
    public int hashCode() {
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getDraftType();
        return result;
    }

    /**
     * Must read in the same order writeToParcel writes: parent fields, then userId, syncWeibo as a
     * byte, then publishType.
     */
    protected FreshDraftModel(Parcel in) {
        super(in);
        this.userId = in.readLong();
        this.syncWeibo = in.readByte() != 0;
        this.publishType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userId);
        dest.writeByte(this.syncWeibo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.publishType);
    }


    public static final Parcelable.Creator<FreshDraftModel> CREATOR = new Parcelable.Creator<FreshDraftModel>() {
        @Override
        public FreshDraftModel createFromParcel(Parcel source) {
            return new FreshDraftModel(source);
        }

        @Override
        public FreshDraftModel[] newArray(int size) {
            return new FreshDraftModel[size];
        }
    };
}
