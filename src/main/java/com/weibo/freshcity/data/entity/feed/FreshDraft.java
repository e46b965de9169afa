/*
 * FreshDraft is a locally kept post not yet published. It reuses every Fresh field and adds the
 * owner userId, the syncWeibo flag and publishType. The inherited id doubles as the local draft id
 * through getLocalId and setLocalId. getLocalImages lists image paths, and setLocalImages writes
 * the pid and size recorded for those paths back into the images. compareContent tells whether two
 * drafts differ in edited content, while equals checks only identity.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FreshDraft extends Fresh implements Draft {

    public static final Parcelable.Creator<FreshDraft> CREATOR = new Parcelable.Creator<FreshDraft>() {
        @Override public FreshDraft createFromParcel(Parcel source) {
            return new FreshDraft(source);
        }

        @Override public FreshDraft[] newArray(int size) {
            return new FreshDraft[size];
        }
    };

    public long userId;

    public boolean syncWeibo;

    public int publishType = 0;

    public FreshDraft() {
    }

    /**
     * Fresh state is read first, then the three draft fields in the order writeToParcel appends
     * them.
     */
    protected FreshDraft(Parcel in) {
        super(in);
        this.userId = in.readLong();
        this.syncWeibo = in.readByte() != 0;
        this.publishType = in.readInt();
    }

    @Override public long getLocalId() {
        return id;
    }

    /**
     * Writes straight into the inherited id, so getId, getContentId, equals and hashCode all
     * follow the local id.
     */
    @Override public void setLocalId(long id) {
        this.id = id;
    }

    @Override public long getUserId() {
        return userId;
    }

    @Override public int getDraftType() {
        return DRAFT_TYPE_FRESH;
    }

    @Override public String getCreateTime() {
        return createTime;
    }

    /**
     * Produces one path per image in list order; an image whose localPath is null contributes a
     * null entry.
     */
    @Override public List<String> getLocalImages() {
        List<String> local = new ArrayList<>();
        for (FreshImage image : images) {
            local.add(image.localPath);
        }

        return local;
    }

    /**
     * Images with no map entry for their localPath are left untouched, so in a partly uploaded set
     * the other images keep their previous pid, width and height.
     */
    @Override public void setLocalImages(Map<String, ImageBedModel> uploadedMap) {
        for (FreshImage image : images) {
            ImageBedModel model = uploadedMap.get(image.localPath);
            if (model != null) {
                image.pid = model.pid;
                image.width = model.width;
                image.height = model.height;
            }
        }
    }

    @Override public boolean compareContent(Draft other) {
        if (null == other || this.getDraftType() != other.getDraftType()) {
            return false;
        }

        // The cast requires that any Draft reporting DRAFT_TYPE_FRESH is a FreshDraft; any other
        // class throws ClassCastException here.
        FreshDraft target = (FreshDraft) other;
        if (this.id != target.id) {
            return false;
        }

        if (this.content != null
            ? !this.content.equals(target.content)
            : target.content != null) {
            return false;
        }

        if (this.images != null
            ? !this.images.equals(target.images)
            : target.images != null) {
            return false;
        }

        // Locations are compared by their Gson JSON text rather than by ArticlePOI.equals, so two
        // objects with identical serialized fields count as the same.
        if (this.poi != null
            ? !GsonUtil.toJson(this.poi).equals(GsonUtil.toJson(target.poi))
            : target.poi != null) {
            return false;
        }

        // Topic lists match when both have the same size and each topic here equals some topic
        // there. When either list is null, the check passes only if ParseUtils.isEmpty holds for
        // both lists.
        if (this.topics != null && ((FreshDraft) other).topics != null) {
            List<Topic> list = ((FreshDraft) other).topics;
            if (this.topics.size() == list.size()) {
                // every topic of this draft must appear somewhere in the other one
                for (Topic topic : this.topics) {
                    boolean find = false;
                    for (Topic topic1 : list) {
                        find = topic.equals(topic1) || find;
                    }

                    if (!find) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            if (!ParseUtils.isEmpty(this.topics)
                || !ParseUtils.isEmpty(((FreshDraft) other).topics)) {
                return false;
            }
        }

        // publishType, userId and status are never compared, so drafts that differ only in those
        // count as having equal content.
        return this.syncWeibo == target.syncWeibo;

    }

    @Override public int getContentType() {
        return TYPE_FRESH_DRAFT;
    }

    @Override public int getStatus() {
        return status;
    }

    @Override public void setStatus(int status) {
        this.status = status;
    }

    @Override public boolean isSyncWeibo() {
        return syncWeibo;
    }

    @Override public void setSyncWeibo(boolean syncWeibo) {
        this.syncWeibo = syncWeibo;
    }

    /**
     * Identity is local id plus draft type; content edits do not affect equality, which
     * compareContent checks instead.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Draft that = (Draft) o;

        if (getLocalId() != that.getLocalId()) return false;
        return getDraftType() == that.getDraftType();

    }

    @Override public int hashCode() {
        int result = (int) (getLocalId() ^ (getLocalId() >>> 32));
        result = 31 * result + getDraftType();
        return result;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userId);
        dest.writeByte(syncWeibo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.publishType);
    }

    @Override public int describeContents() {
        return 0;
    }
}
