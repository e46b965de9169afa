/*
 * Bundles an account, a user profile, a list of feed contents and a total, and passes them through
 * Parcel.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.WeiboUserInfo;

import java.util.ArrayList;
import java.util.List;

public class Guest implements Parcelable {
	public UserInfo account;
	public WeiboUserInfo user;
	public List<Feed> contents;
	public int total;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(account, 0);
		dest.writeParcelable(user, 0);
		// writeList stores each element with its type, so readList needs a class loader that can
		// load Feed to rebuild the elements.
		dest.writeList(contents);
		dest.writeInt(total);
	}

	public Guest() {
	}

	@SuppressWarnings("unchecked")
	protected Guest(Parcel in) {
		account = in.readParcelable(UserInfo.class.getClassLoader());
		user = in.readParcelable(WeiboUserInfo.class.getClassLoader());

		// readList appends to the list it is given, so a new list is created first; the unchecked
		// warning above covers this raw list read.
		contents = new ArrayList<>();
		in.readList(contents, Feed.class.getClassLoader());

		// total comes last on both sides; the read order must stay account, user, contents, total.
		total = in.readInt();
	}

	public static final Parcelable.Creator<Guest> CREATOR = new Parcelable.Creator<Guest>() {
		@Override
		public Guest createFromParcel(Parcel source) {
			return new Guest(source);
		}

		@Override
		public Guest[] newArray(int size) {
			return new Guest[size];
		}
	};

	@Override
	public String toString() {
		return "Guest{" +
				"account=" + account +
				", user=" + user +
				", contents=" + contents +
				", total=" + total +
				'}';
	}
}
