/*
 * Represents an article draft saved by a user: it reuses the article fields inherited from
 * ArticleModel and adds the owner id and a Weibo sync flag, and it answers the DraftModel calls
 * used to store, compare and upload drafts. getLocalImages gathers the cover image and every body
 * image for upload, and setLocalImages takes the upload results keyed by path. compareContent
 * decides whether two drafts hold the same editable content, while equals and hashCode key a draft
 * by its superclass identity plus id and draft type. Parcel reads and writes must keep the same
 * field order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.module.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleDraftModel extends ArticleModel implements Parcelable, DraftModel {

    /**
     * Owner of the draft; it is carried through the parcel but is not part of compareContent or
     * equals.
     */
    public long userId;
    public boolean syncWeibo;
    /**
     * Upload results keyed by local image path, as handed in by setLocalImages.
     */
    protected Map<String, ImageBedModel> imageBedModels;

    public ArticleDraftModel() {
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
        return DRAFT_TYPE_ARTICLE;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int getContentType() {
        return FeedModel.TYPE_ARTICLE_DRAFT;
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
    public List<String> getLocalImages() {
        // The cover image always comes first, followed by body images in paragraph order, so a
        // cover plus two body images gives a list of three.
        List<String> images = new ArrayList<>();
        images.add(ImageUtil.resolveImageUri(fullImage));
        for (List<ArticleElement> pList : bodyList) {
            for (ArticleElement e : pList) {
                if (e instanceof ArticleImage) {
                    images.add(ImageUtil.resolveImageUri(((ArticleImage) e).url));
                }
            }
        }
        return images;
    }

    @Override
    public void setLocalImages(Map<String, ImageBedModel> imageBedModels) {
        // Only the map is kept here; no image inside bodyList is rewritten, whereas the fresh
        // draft copies the uploaded values straight into its images.
        this.imageBedModels = imageBedModels;
    }

    @Override
    public boolean compareContent(DraftModel draftModel) {
        if (draftModel == null
                || getDraftType() != draftModel.getDraftType())
            return false;
        // The cast depends on a matching draft type meaning the other object is also an article
        // draft.
        ArticleDraftModel target = (ArticleDraftModel) draftModel;
        return id == target.id
                && type == target.type
                && (title != null ? title
                .equals(target.title) : target.title == null)
                && (fullImage != null ? fullImage
                .equals(target.fullImage) : target.fullImage == null)
                && (intro != null ? intro
                .equals(target.intro) : target.intro == null)
                && (pois != null ? GsonUtil
                .toJson(pois)
                .equals(GsonUtil.toJson(target.pois)) : target.pois == null)
                && (bodyList != null ? bodyList
                .equals(target.bodyList) : target.bodyList == null)
                && syncWeibo == target.syncWeibo;
    }

    public static final Creator<ArticleDraftModel> CREATOR = new Creator<ArticleDraftModel>() {
        @Override
        public ArticleDraftModel createFromParcel(Parcel source) {
            return new ArticleDraftModel(source);
        }

        @Override
        public ArticleDraftModel[] newArray(int size) {
            return new ArticleDraftModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Keys are the inherited superclass equality plus id and draft type; content edits do not
        // change equality, which is why compareContent exists.
        if (!super.equals(o)) return false;

        DraftModel that = (DraftModel) o;

        if (getId() != that.getId()) return false;
        return getDraftType() == that.getDraftType();

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit id into an int, e.g. id 5 gives 5 ^ 0 = 5 before it is mixed in.
        result = 31 * result + (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getDraftType();
        return result;
    }

    /**
     * Reads the superclass fields first, then userId, then syncWeibo as one byte, which must
     * mirror writeToParcel exactly.
     */
    protected ArticleDraftModel(Parcel in) {
        super(in);
        this.userId = in.readLong();
        this.syncWeibo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userId);
        dest.writeByte(this.syncWeibo ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
