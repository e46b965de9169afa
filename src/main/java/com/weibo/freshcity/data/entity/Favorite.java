/*
 * Represents one saved favorite, pairing its id and save time with the content and a domestic
 * flag, and passes it through Parcel; identity depends on id alone.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Feed;

public class Favorite implements Parcelable {

	/**
	 * 该收藏实体类的ID
	 */
	public int id;

	/**
	 * 该收藏收藏时间
	 */
	public String createTime;

	/**
	 * 该收藏的文章对象
	 */
	public Feed content;

	/**
	 * 该收藏的文章是否为国内版
	 */
	public boolean domestic;

	/**
	 * Equal whenever the ids match, regardless of content; instanceof also lets a subclass
	 * instance equal a Favorite.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Favorite)) return false;

		Favorite favorite = (Favorite) o;

		return id == favorite.id;
	}

	/**
	 * For an int, >>> 32 shifts by zero, so id ^ id is 0 and the hash always equals id: id 7 gives
	 * 0 * 31 + 7 = 7.
	 */
	@Override
	public int hashCode() {
		return (id ^ (id >>> 32)) * 31 + id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeParcelable(this.content, flags);
		dest.writeByte(this.domestic ? (byte) 1 : (byte) 0);
		dest.writeString(this.createTime);
	}

	public Favorite() {
	}

	protected Favorite(Parcel in) {
		this.id = in.readInt();
		this.content = in.readParcelable(Feed.class.getClassLoader());
		this.domestic = in.readByte() != 0;
		this.createTime = in.readString();
	}

	public static final Parcelable.Creator<Favorite> CREATOR = new Parcelable.Creator<Favorite>() {
		@Override
		public Favorite createFromParcel(Parcel source) {
			return new Favorite(source);
		}

		@Override
		public Favorite[] newArray(int size) {
			return new Favorite[size];
		}
	};
}
