/*
 * Backs PushAction.CREATOR: it rebuilds an action from a Parcel and allocates typed arrays.
 */
package com.weibo.freshcity.data.model.push;

import android.os.Parcel;
import android.os.Parcelable;

final class PushActionCreator implements Parcelable.Creator<PushAction> {

	@Override
	public final PushAction createFromParcel(Parcel source) {
		return new PushAction(source);
	}

	@Override
	public final PushAction[] newArray(int size) {
		return new PushAction[size];
	}
}
