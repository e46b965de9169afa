/*
 * Pairs one fresh item with its comments and passes both through Parcel.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Fresh;

import java.util.ArrayList;
import java.util.List;

public class FreshResult implements Parcelable {
	public Fresh fresh;
	public List<Comment> comments;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flags 0 is passed here when nesting fresh, instead of the caller's flags.
		dest.writeParcelable(fresh, 0);
		dest.writeTypedList(comments);
	}

	public FreshResult() {
	}

	private FreshResult(Parcel in) {
		fresh = in.readParcelable(Fresh.class.getClassLoader());

		// readTypedList fills an existing list
		comments = new ArrayList<>();
		// Comments must be read after fresh, to match the write order; Comment.CREATOR rebuilds
		// each element into the new list.
		in.readTypedList(comments, Comment.CREATOR);
	}

	public static final Creator<FreshResult> CREATOR = new Creator<FreshResult>() {
		@Override
		public FreshResult createFromParcel(Parcel source) {
			return new FreshResult(source);
		}

		@Override
		public FreshResult[] newArray(int size) {
			return new FreshResult[size];
		}
	};
}
