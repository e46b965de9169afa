/*
 * Backs ArticleText.CREATOR: it rebuilds an ArticleText from a Parcel through the package-private
 * constructor and makes typed arrays.
 */
package com.weibo.freshcity.data.model.article;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleTextCreator implements Parcelable.Creator<ArticleText> {
	@Override
	public final ArticleText createFromParcel(Parcel source) {
		return new ArticleText(source);
	}

	@Override
	public final ArticleText[] newArray(int size) {
		return new ArticleText[size];
	}
}
