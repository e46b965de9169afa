/*
 * Pairs a feature subject with its list of articles and passes both through Parcel, with toString
 * printing both.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Subject;

import java.util.List;

public class FeatureResult implements Parcelable {

	public List<Article> articles;
	public Subject feature;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Articles go first as a typed list and the subject follows as a nested Parcelable; the
	 * constructor reads in the same order and uses Subject's class loader to rebuild the nested
	 * object.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.articles);
		dest.writeParcelable(this.feature, flags);
	}

	public FeatureResult() {
	}

	protected FeatureResult(Parcel in) {
		this.articles = in.createTypedArrayList(Article.CREATOR);
		this.feature = in.readParcelable(Subject.class.getClassLoader());
	}

	public static final Parcelable.Creator<FeatureResult> CREATOR = new Parcelable.Creator<FeatureResult>() {
		@Override
		public FeatureResult createFromParcel(Parcel source) {
			return new FeatureResult(source);
		}

		@Override
		public FeatureResult[] newArray(int size) {
			return new FeatureResult[size];
		}
	};

	@Override
	public String toString() {
		return "FeatureResult{" +
				"articles=" + articles +
				", feature=" + feature +
				'}';
	}
}
