/*
 * Common contract for saved drafts of two kinds, fresh and article, covering a local id, the
 * owning user, local images, a negative publish status code, a sync flag and content comparison,
 * and making every draft passable through Parcel.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcelable;

import com.weibo.freshcity.data.model.ImageBedModel;

import java.util.List;
import java.util.Map;

public interface Draft extends Parcelable {

	int DRAFT_TYPE_FRESH = 1;

	int DRAFT_TYPE_ARTICLE = 2;

	int STATUS_PUBLISHING = -1;

	int STATUS_PUBLISH_FAIL = -2;

	int STATUS_NEW = -3;//新增

	long getLocalId();

	void setLocalId(long id);

	long getUserId();

	int getDraftType();

	List<String> getLocalImages();

	void setLocalImages(Map<String, ImageBedModel> cachePath);

	void setStatus(int status);

	int getStatus();

	String getCreateTime();

	void setSyncWeibo(boolean isSyncWeibo);

	boolean isSyncWeibo();

	boolean compareContent(Draft draft);
}
