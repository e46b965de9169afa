/*
 * Rebuilds WeiboUserInfo from a Parcel through its Parcel constructor and allocates typed arrays,
 * serving as WeiboUserInfo.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WeiboUserInfoCreator implements Parcelable.Creator<WeiboUserInfo> {

	@Override
	public final WeiboUserInfo createFromParcel(Parcel source) {
		return new WeiboUserInfo(source);
	}

	@Override
	public final WeiboUserInfo[] newArray(int size) {
		return new WeiboUserInfo[size];
	}

}
