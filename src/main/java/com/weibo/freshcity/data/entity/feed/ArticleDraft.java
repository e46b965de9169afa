/*
 * Stores an article that a user is writing as a draft, reusing every Article field and adding the
 * owning user, the sync-to-Weibo choice and uploaded image data. The article id doubles as the
 * local draft id, so getLocalId and setLocalId read and write the same field. getLocalImages
 * gathers the cover and every body image, setLocalImages keeps the resulting map, and
 * compareContent tells whether the editable content of two drafts matches. Parcelling appends
 * userId and syncWeibo after everything Article writes.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;

import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleDraft extends Article implements Draft {

    public long userId;
    /**
     * 是否同步到微博
     */
    public boolean syncWeibo;
    public Map<String, ImageBedModel> imageBedModels;

    public ArticleDraft() {
    }

    /**
     * Shares the id field with Article, so setting the local id also changes getId and
     * getContentId.
     */
    @Override
    public long getLocalId() {
        return id;
    }

    @Override
    public void setLocalId(long localId) {
        this.id = localId;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public int getDraftType() {
        return DRAFT_TYPE_ARTICLE;
    }

    /**
     * Reports the draft content type (-2) instead of the article type, while getContentTypeName is
     * still inherited.
     */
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
    public void setSyncWeibo(boolean syncWeibo) {
        this.syncWeibo = syncWeibo;
    }

    /**
     * The cover image comes first, then body images in section and element order, skipping
     * elements that are not images. The cover is added even when fullImage is unset, so the list
     * always has at least one entry.
     */
    @Override
    public List<String> getLocalImages() {
        List<String> list = new ArrayList<>();
        list.add(ImageUtil.resolveImageUri(fullImage));
        for (List<ArticleElement> elements : bodyList) {
            for (ArticleElement element : elements) {
                if (element instanceof ArticleImage) {
                    list.add(ImageUtil.resolveImageUri(((ArticleImage) element).url));
                }
            }
        }
        return list;
    }

    @Override
    public void setLocalImages(Map<String, ImageBedModel> models) {
        this.imageBedModels = models;
    }

    /**
     * True only when the user-editable content matches: id, type, title, cover, intro, places,
     * body, topics and the sync flag. Counts, times and other fields are ignored. A draft of
     * another draft type gives false before the cast.
     */
    @Override
    public boolean compareContent(Draft draft) {
        if (draft == null || getDraftType() != draft.getDraftType()) {
            return false;
        }
        ArticleDraft articleDraft = (ArticleDraft) draft;
        if (id != articleDraft.id || type != articleDraft.type) {
            return false;
        }
        if (title != null ? !title.equals(articleDraft.title) : articleDraft.title != null) {
            return false;
        }
        if (fullImage != null ? !fullImage.equals(articleDraft.fullImage) : articleDraft.fullImage != null) {
            return false;
        }
        if (intro != null ? !intro.equals(articleDraft.intro) : articleDraft.intro != null) {
            return false;
        }
        // Places are compared through their JSON text, so two lists match when Gson writes them
        // the same way.
        if (pois != null ? !GsonUtil.toJson(pois).equals(GsonUtil.toJson(articleDraft.pois)) : articleDraft.pois != null) {
            return false;
        }
        if (bodyList != null ? !bodyList.equals(articleDraft.bodyList) : articleDraft.bodyList != null) {
            return false;
        }
        // Topics match regardless of order when both lists are present, needing the same size and
        // an equal topic in the other list for each one here. If either list is null, both must
        // count as empty under ParseUtils.isEmpty.
        if (topics != null && articleDraft.topics != null) {
            List<Topic> newTopicList = articleDraft.topics;
            if (topics.size() != newTopicList.size()) {
                return false;
            } else {
                for (Topic topic : topics) {
                    boolean equalsTopic = false;
                    for (Topic newTopic : newTopicList) {
                        if (topic.equals(newTopic)) {
                            equalsTopic = true;
                        }
                    }
                    if (!equalsTopic) {
                        return false;
                    }
                }
            }
        } else if (!ParseUtils.isEmpty(topics) || !ParseUtils.isEmpty(articleDraft.topics)) {
            return false;
        }
        return syncWeibo == articleDraft.syncWeibo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equal only to an object of the exact same class with the same local id and draft type.
        if (o == null || getClass() != o.getClass()) return false;

        Draft draft = (Draft) o;
        return getLocalId() == draft.getLocalId() && getDraftType() == draft.getDraftType();
    }

    @Override
    public int hashCode() {
        // Uses the same two values as equals; e.g. local id 7 and draft type t give 7*31+t.
        return (int) (getLocalId() ^ (getLocalId() >>> 32)) * 31 + getDraftType();
    }

    /**
     * Reads the Article fields first, then the two draft fields in the order writeToParcel appends
     * them.
     */
    protected ArticleDraft(Parcel in) {
        super(in);
        userId = in.readLong();
        syncWeibo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(userId);
        dest.writeByte((byte) (syncWeibo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleDraft> CREATOR = new Creator<ArticleDraft>() {
        @Override
        public ArticleDraft createFromParcel(Parcel in) {
            return new ArticleDraft(in);
        }

        @Override
        public ArticleDraft[] newArray(int size) {
            return new ArticleDraft[size];
        }
    };

}
