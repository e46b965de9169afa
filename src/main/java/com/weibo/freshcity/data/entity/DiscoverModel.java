/*
 * Bundles hot tags, hot areas and features for discovery, and copies them through Parcel as three
 * typed lists.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Feature;

import java.util.ArrayList;
import java.util.List;

public class DiscoverModel implements Parcelable {

	public List<Tag> hotTags = new ArrayList<>();
	public List<Tag> hotAreas = new ArrayList<>();
	public List<Feature> features = new ArrayList<>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.hotTags);
		dest.writeTypedList(this.hotAreas);
		dest.writeTypedList(this.features);
	}

	public DiscoverModel() {
	}

	/**
	 * hotTags and hotAreas share Tag.CREATOR, so only the read order tells them apart; it must
	 * stay hotTags, hotAreas, features, as written. Each read replaces the empty default list, and
	 * a list written as null comes back null.
	 */
	protected DiscoverModel(Parcel in) {
		this.hotTags = in.createTypedArrayList(Tag.CREATOR);
		this.hotAreas = in.createTypedArrayList(Tag.CREATOR);
		this.features = in.createTypedArrayList(Feature.CREATOR);
	}

	public static final Parcelable.Creator<DiscoverModel> CREATOR = new Parcelable.Creator<DiscoverModel>() {
		@Override
		public DiscoverModel createFromParcel(Parcel source) {
			return new DiscoverModel(source);
		}

		@Override
		public DiscoverModel[] newArray(int size) {
			return new DiscoverModel[size];
		}
	};
}
