/*
 * Backs PushInfo.CREATOR: it rebuilds a PushInfo from a Parcel and allocates typed arrays.
 */
package com.weibo.freshcity.data.model.push;

import android.os.Parcel;
import android.os.Parcelable;

final class PushInfoCreator implements Parcelable.Creator<PushInfo> {

	@Override
	public final PushInfo createFromParcel(Parcel source) {
		return new PushInfo(source);
	}

	@Override
	public final PushInfo[] newArray(int size) {
		return new PushInfo[size];
	}
}
