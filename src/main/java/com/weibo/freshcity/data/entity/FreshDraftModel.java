/*
 * Models a fresh-post draft: it extends FreshModel with the owner id, a Weibo sync flag and a
 * publish type, and it implements the DraftModel calls. getLocalImages lists the local path of
 * each image for upload, and setLocalImages then writes the uploaded pid and size back into the
 * matching images, keyed by that same path. compareContent checks editable content, while equals
 * and hashCode rely on the FreshModel identity plus id and draft type. The parcel layout appends
 * three fields after the superclass data.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.data.model.ImageBedModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FreshDraftModel extends FreshModel implements DraftModel {

    public long userId;

    public boolean syncWeibo;

    /**
     * Defaults to 0; it is only carried through the parcel and is not compared anywhere here.
     */
    public int publishType = 0;

    public FreshDraftModel() {
        super();
    }

    /**
     * Superclass fields come first, then userId, syncWeibo as a byte, and publishType, matching
     * writeToParcel.
     */
    protected FreshDraftModel(Parcel in) {
        super(in);
        this.userId = in.readLong();
        this.syncWeibo = in.readByte() != 0;
        this.publishType = in.readInt();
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

    @Override
    public List<String> getLocalImages() {
        List<String> paths = new ArrayList<>();
        // One path per image, in list order, so the result lines up with images.
        for (FreshImageModel img : images) {
            paths.add(img.localPath);
        }
        return paths;
    }

    @Override
    public void setLocalImages(Map<String, ImageBedModel> imageBedModels) {
        // Images whose path has no entry in the map keep their old pid and size; e.g. if only
        // "a.jpg" of "a.jpg" and "b.jpg" was uploaded, just the first image is updated.
        for (FreshImageModel img : images) {
            ImageBedModel imageModel = imageBedModels.get(img.localPath);
            if (imageModel != null) {
                img.pid = imageModel.pid;
                img.width = imageModel.width;
                img.height = imageModel.height;
            }
        }
    }

    @Override
    public boolean compareContent(DraftModel draftModel) {
        if (draftModel == null
                || getDraftType() != draftModel.getDraftType())
            return false;
        // A matching draft type is taken to mean the object is a fresh draft, so the cast follows
        // from the check above.
        FreshDraftModel target = (FreshDraftModel) draftModel;
        return id == target.id
                && (content != null ? content
                .equals(target.content) : target.content == null)
                && (images != null ? images
                .equals(target.images) : target.images == null)
                && (poi != null ? GsonUtil
                .toJson(poi)
                .equals(GsonUtil.toJson(target.poi)) : target.poi == null)
                && syncWeibo == target.syncWeibo;
    }

    @Override
    public int getContentType() {
        return FeedModel.TYPE_FRESH_DRAFT;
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
    public void setSyncWeibo(boolean sync) {
        this.syncWeibo = sync;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // FreshModel.equals already checks id and siteId; the id and draft type checks here add
        // the DraftModel key on top.
        if (!super.equals(o)) return false;

        DraftModel that = (DraftModel) o;

        if (getId() != that.getId()) return false;
        return getDraftType() == that.getDraftType();

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getDraftType();
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass is written first so the three draft fields follow its data in the same
        // order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userId);
        dest.writeByte(this.syncWeibo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.publishType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FreshDraftModel> CREATOR = new Parcelable.Creator<FreshDraftModel>() {
        @Override
        public FreshDraftModel createFromParcel(Parcel in) {
            return new FreshDraftModel(in);
        }

        @Override
        public FreshDraftModel[] newArray(int size) {
            return new FreshDraftModel[size];
        }
    };
}
