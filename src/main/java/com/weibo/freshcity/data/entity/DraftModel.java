/*
 * Common contract for saved drafts of either type, covering id, status, owner, a sync flag and
 * local image handling. Every implementation must also be Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcelable;

import com.weibo.freshcity.data.model.ImageBedModel;

import java.util.List;
import java.util.Map;

public interface DraftModel extends Parcelable {
    /**
     * All status codes here are negative, and the two draft types are 1 and 2.
     */
    int STATUE_PUBLISHING = -1;
    int STATUE_PUBLISH_FAIL = -2;
    int STATUE_NEW_DRAFT = -3;

    int DRAFT_TYPE_FRESH = 1;
    int DRAFT_TYPE_ARTICLE = 2;

    long getId();

    void setId(long id);

    int getStatus();

    void setStatus(int status);

    long getUserId();

    String getCreateTime();

    boolean isSyncWeibo();

    void setSyncWeibo(boolean isSyncWeibo);

    List<String> getLocalImages();

    boolean compareContent(DraftModel draftModel);

    void setLocalImages(Map<String, ImageBedModel> serverImageList);

    int getDraftType();
}
