/*
 * Holds one feature page, with its id, names, images, title, description, total and the articles
 * under it, and copies it through Parcel.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Article;

import java.util.ArrayList;
import java.util.List;

public class FeatureDetail implements Parcelable {

	public long featureId;
	public String featureImg;
	public String featureName;
	public String poiName;
	public String title;
	public long total;
	public String posterImg;
	public String desc;
	/**
	 * Starts as an empty list so a newly built detail has no null article list; reading from a
	 * Parcel replaces it.
	 */
	public List<Article> articles = new ArrayList<>();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order differs from declaration order: featureName comes before featureImg, and total
	 * follows desc. The Parcel constructor mirrors this sequence exactly, so both must change
	 * together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.featureId);
		dest.writeString(this.featureName);
		dest.writeString(this.poiName);
		dest.writeString(this.featureImg);
		dest.writeString(this.title);
		dest.writeString(this.posterImg);
		dest.writeString(this.desc);
		dest.writeLong(this.total);
		dest.writeTypedList(this.articles);
	}

	public FeatureDetail() {
	}

	protected FeatureDetail(Parcel in) {
		this.featureId = in.readLong();
		this.featureName = in.readString();
		this.poiName = in.readString();
		this.featureImg = in.readString();
		this.title = in.readString();
		this.posterImg = in.readString();
		this.desc = in.readString();
		this.total = in.readLong();
		this.articles = in.createTypedArrayList(Article.CREATOR);
	}

	public static final Parcelable.Creator<FeatureDetail> CREATOR = new Parcelable.Creator<FeatureDetail>() {
		@Override
		public FeatureDetail createFromParcel(Parcel source) {
			return new FeatureDetail(source);
		}

		@Override
		public FeatureDetail[] newArray(int size) {
			return new FeatureDetail[size];
		}
	};
}
