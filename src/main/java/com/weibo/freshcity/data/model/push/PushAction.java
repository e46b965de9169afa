/*
 * Splits one push action string of the form type,parameter into a type and an optional parameter,
 * and carries the pair as a Parcelable. PushInfo builds one of these for each raw string.
 */
package com.weibo.freshcity.data.model.push;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 推送动作，由 "类型,参数" 形式的字符串解析而来
 */
public class PushAction implements Parcelable {

	public static final String PATH_BROWSER = "browser";
	public static final String PATH_FRESH = "fresh";
	public static final String PATH_COUPON = "coupon";
	public static final String PATH_CLASSIFY = "classify";
	public static final String PATH_MESSAGE = "message";
	public static final String PATH_ARTICLE = "article";
	public static final String PATH_SUBJECT = "subject";
	public static final String PATH_START = "start";

	private String mType;
	private String mAction;

	/**
	 * Splits on commas and keeps at most the first two pieces. For example, "article,123" gives
	 * type "article" and action "123", "browser" leaves action null, and "a,b,c" drops "c". Null
	 * or empty input leaves both fields null.
	 */
	public PushAction(String action) {
		if (!TextUtils.isEmpty(action)) {
			String[] actions = action.split(",");
			this.mType = actions[0];
			if (actions.length > 1) {
				this.mAction = actions[1];
			}
		}
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public String getAction() {
		return mAction;
	}

	public void setAction(String mAction) {
		this.mAction = mAction;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mType);
		dest.writeString(this.mAction);
	}

	/**
	 * Reads the type and then the action, matching the order in writeToParcel.
	 */
	private PushAction(Parcel in) {
		this.mType = in.readString();
		this.mAction = in.readString();
	}

	public static final Creator<PushAction> CREATOR = new PushActionCreator();

	@Override
	public String toString() {
		return "PushAction{" +
				"mType='" + mType + '\'' +
				", mAction='" + mAction + '\'' +
				'}';
	}
}
