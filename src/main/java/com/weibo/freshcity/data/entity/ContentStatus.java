/*
 * Records a user's praise, favorite and report flags for one content item, and derives the item's
 * kind and id from its contentId string so callers don't parse it themselves.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ContentStatus implements Parcelable {
	public String contentId;

	public boolean isPraise;

	public boolean isFavorite;

	//举报状态true已举报，false未举报
	public boolean isAccuse;

	/**
	 * Each kind check is a substring test on contentId, so an id holding two markers matches both
	 * checks; an empty or null contentId matches none.
	 */
	public boolean isArticle() {
		return !TextUtils.isEmpty(contentId) && contentId.contains("ARTICLE");
	}

	public boolean isFresh() {
		return !TextUtils.isEmpty(contentId) && contentId.contains("FRESH");
	}

	public boolean isHeadline() {
		return !TextUtils.isEmpty(contentId) && contentId.contains("HEADLINE");
	}

	/**
	 * Returns the text after the first dash and before any second one: "ARTICLE-123" gives "123",
	 * "A-B-C" gives "B", and an id with no dash, or an empty one, gives an empty string.
	 */
	public String getId() {
		if (!TextUtils.isEmpty(contentId)) {
			String[] split = contentId.split("-");
			if (split.length > 1) {
				return split[1];
			}
		}
		return "";
	}

	@Override
	public String toString() {
		return "ContentStatus{" +
				"contentId='" + contentId + '\'' +
				", isPraise=" + isPraise +
				", isFavorite=" + isFavorite +
				", isAccuse=" + isAccuse +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.contentId);
		dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isAccuse ? (byte) 1 : (byte) 0);
	}

	public ContentStatus() {
	}

	protected ContentStatus(Parcel in) {
		this.contentId = in.readString();
		this.isPraise = in.readByte() != 0;
		this.isFavorite = in.readByte() != 0;
		this.isAccuse = in.readByte() != 0;
	}

	public static final Parcelable.Creator<ContentStatus> CREATOR = new Parcelable.Creator<ContentStatus>() {
		@Override
		public ContentStatus createFromParcel(Parcel source) {
			return new ContentStatus(source);
		}

		@Override
		public ContentStatus[] newArray(int size) {
			return new ContentStatus[size];
		}
	};
}
