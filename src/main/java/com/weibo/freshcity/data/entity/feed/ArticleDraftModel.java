/*
 * Extends ArticleModel with a userId, a syncWeibo flag and a map of ImageBedModel values, and
 * implements DraftModel through these and inherited fields. Parceling writes the ArticleModel
 * fields first through super, then userId and syncWeibo. imageBedModels is not parceled, so it is
 * null after a Parcel round trip. Sameness comes in two forms: equals and hashCode use only id and
 * draft type, while compareContent compares the edited content field by field.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.data.entity.DraftModel;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.module.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleDraftModel extends ArticleModel implements DraftModel {

    protected ArticleDraftModel(Parcel in) {
        // super(in) has to come first because writeToParcel writes the parent's fields before
        // userId and syncWeibo; any other order misaligns every value read.
        super(in);
        this.userId = in.readLong();
        this.syncWeibo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userId);
        dest.writeByte((byte) (this.syncWeibo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ArticleDraftModel> CREATOR = new Parcelable
            .Creator<ArticleDraftModel>() {
        @Override
        public ArticleDraftModel createFromParcel(Parcel source) {
            return new ArticleDraftModel(source);
        }

        @Override
        public ArticleDraftModel[] newArray(int size) {
            return new ArticleDraftModel[size];
        }
    };
    public boolean syncWeibo;
    public long userId;
    public Map<String, ImageBedModel> imageBedModels;

    public ArticleDraftModel() {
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
    public int getContentType() {
        return TYPE_ARTICLE_DRAFT;
    }

    @Override
    public String getCreateTime() {
        return createTime;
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
    public void setSyncWeibo(boolean isSyncWeibo) {
        syncWeibo = isSyncWeibo;
    }

    @Override
    public List<String> getLocalImages() {
        // Resolves fullImage first, then each ArticleImage url found in bodyList in order,
        // skipping other element kinds. A cover plus two body images gives three entries, and
        // fullImage is added unconditionally.
        List<String> localImages = new ArrayList<>();
        localImages.add(ImageUtil.resolveImageUri(fullImage));
        for (List<ArticleElement> items : bodyList) {
            for (ArticleElement item : items) {
                if (item instanceof ArticleImage) {
                    ArticleImage image = (ArticleImage) item;
                    localImages.add(ImageUtil.resolveImageUri(image.url));
                }
            }
        }
        return localImages;
    }

    @Override
    public void setLocalImages(Map<String, ImageBedModel> images) {
        this.imageBedModels = images;
    }

    @Override
    public boolean compareContent(DraftModel other) {
        if (other == null || getDraftType() != other.getDraftType()) {
            return false;
        } else {
            // The cast relies on a matching draft type meaning the other object is an
            // ArticleDraftModel.
            ArticleDraftModel a = (ArticleDraftModel) other;
            //noinspection SimplifiableIfStatement
            if (id != a.id) {
                return false;
            }
            if (type != a.type) {
                return false;
            }
            if (title != null ? !title.equals(a.title) : a.title != null) {
                return false;
            }
            if (fullImage != null ? !fullImage.equals(a.fullImage) : a.fullImage != null) {
                return false;
            }
            if (intro != null ? !intro.equals(a.intro) : a.intro != null) {
                return false;
            }
            // pois are compared by their Gson JSON text rather than by equals. Two lists match
            // when they serialize identically, point order included.
            if (pois != null ? !GsonUtil.toJson(pois).equals(GsonUtil.toJson(a.pois)) : a.pois != null) {
                return false;
            }
            if (bodyList != null ? !bodyList.equals(a.bodyList) : a.bodyList != null) {
                return false;
            }
            // syncWeibo counts as content, so toggling it alone makes two drafts differ.
            return syncWeibo == a.syncWeibo;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            DraftModel that = (DraftModel) o;

            if (getId() != that.getId()) {
                return false;
            } else return getDraftType() == that.getDraftType();

        }
    }

    /**
     * Hashes the same two values that equals compares; id 5 gives 31 * 5 plus the draft type.
     */
    @Override
    public int hashCode() {
        //noinspection UnnecessaryBoxing
        return 31 * Long.valueOf(getId()).hashCode() + getDraftType();
    }

}
