/*
 * Backs ArticleVideo.CREATOR: it rebuilds an ArticleVideo from a Parcel through the
 * package-private constructor and makes typed arrays.
 */
package com.weibo.freshcity.data.model.article;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleVideoCreator implements Parcelable.Creator<ArticleVideo> {
	@Override
	public final ArticleVideo createFromParcel(Parcel source) {
		return new ArticleVideo(source);
	}

	@Override
	public final ArticleVideo[] newArray(int size) {
		return new ArticleVideo[size];
	}
}
