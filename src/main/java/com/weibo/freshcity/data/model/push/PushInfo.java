/*
 * Holds a push message: an MPS info object, the raw action strings and a message id. It turns the
 * raw strings into PushAction objects on first request. getPushActions runs parseActs once,
 * guarded by mIsParse. setPushActions replaces the list and sets the same flag, so the raw strings
 * are ignored after that. The parsed list and the flag are parcelled along with the other fields,
 * in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.weibo.freshcity.data.model.push;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 推送消息信息
 */
public class PushInfo implements Parcelable {

	private PushMPSInfo mps;
	private String[] acts;
	private String msgId;
	private List<PushAction> mPushActions = new ArrayList<>();
	/**
	 * Once this is true, parseActs is not run again, which keeps repeated getPushActions calls
	 * from appending duplicate actions.
	 */
	private boolean mIsParse = false;

	PushInfo(Parcel in) {
		this.mps = in.readParcelable(PushMPSInfo.class.getClassLoader());
		this.acts = in.createStringArray();
		// Fills the list that already exists instead of replacing it. Because the flag is restored
		// too, a parsed list survives parcelling without being parsed again.
		in.readTypedList(mPushActions, PushAction.CREATOR);
		this.mIsParse = in.readByte() != 0;
		this.msgId = in.readString();
	}

	public PushInfo() {
	}

	public PushMPSInfo getMps() {
		return mps;
	}

	public void setMps(PushMPSInfo mps) {
		this.mps = mps;
	}

	public List<PushAction> getPushActions() {
		if (!mIsParse) {
			parseActs();
			mIsParse = true;
		}
		return mPushActions;
	}

	public void setPushActions(List<PushAction> actions) {
		mPushActions.clear();
		mIsParse = true;
		if (actions != null) {
			mPushActions.addAll(actions);
		}
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	private void parseActs() {
		// Appends to the current list, and null or empty acts leave it empty. For example, acts
		// {"fresh", "article,9"} yields two actions, the second with action "9".
		if (acts != null && acts.length > 0) {
			for (String action : acts) {
				mPushActions.add(new PushAction(action));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.mps, 0);
		dest.writeStringArray(this.acts);
		dest.writeTypedList(mPushActions);
		dest.writeByte(this.mIsParse ? (byte) 1 : (byte) 0);
		dest.writeString(this.msgId);
	}

	public static final Creator<PushInfo> CREATOR = new PushInfoCreator();

	@Override
	public String toString() {
		return "PushInfo{" +
				"msgId='" + msgId + '\'' +
				", mPushActions=" + mPushActions +
				", acts=" + Arrays.toString(acts) +
				", mps=" + mps +
				'}';
	}
}
