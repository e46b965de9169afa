/*
 * Carries a page of saved favorites plus two counts, a total and a domestic total, and passes them
 * through Parcel; the counts travel as plain ints ahead of the typed list.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CollectionList implements Parcelable {

	public int total;
	public int domesticTotal;

	public List<Favorite> favorites = new ArrayList<>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.total);
		dest.writeInt(this.domesticTotal);
		dest.writeTypedList(this.favorites);
	}

	/**
	 * Reads in the same order writeToParcel wrote; the list built by createTypedArrayList replaces
	 * the empty default, and a list written as null comes back null.
	 */
	protected CollectionList(Parcel in) {
		this.total = in.readInt();
		this.domesticTotal = in.readInt();
		this.favorites = in.createTypedArrayList(Favorite.CREATOR);
	}

	public static final Parcelable.Creator<CollectionList> CREATOR = new Parcelable.Creator<CollectionList>() {
		@Override
		public CollectionList createFromParcel(Parcel source) {
			return new CollectionList(source);
		}

		@Override
		public CollectionList[] newArray(int size) {
			return new CollectionList[size];
		}
	};
}
