/*
 * Holds a Weibo user's profile and login token, and passes it between Android components as a
 * Parcelable. The fields come in mirrored pairs, name with screen_name and uid with id. Each
 * paired setter writes both fields of its pair. getName and getUid read the first field and fall
 * back to the second when it is empty, so data that filled only one field of a pair still reads
 * correctly. The Parcel constructor reads the fields in the exact order writeToParcel writes them,
 * and CREATOR hands parcels to WeiboUserInfoCreator, which calls that constructor.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 用户信息
 */

public class WeiboUserInfo implements Parcelable {
	/**
	 * 黄v
	 */
	public static final int VERIFIED_YELLOW = 0;
	/**
	 * 蓝v
	 */
	public static final int VERIFIED_BLUE = 2;
	/**
	 * 未认证
	 */
	public static final int VERIFIED_NONE = -1;

	/**
	 * id and uid hold the same user identifier under two names; getUid prefers uid, and
	 * isValidUserInfo accepts either one being filled.
	 */
	private String id;
	private String uid;
	private String name;
	private String screen_name;
	private String profile_image;
	private String profile_image_large;
	private String description;
	private int verified_type;
	private String verified_reason;
	private String access_token;

	/**
	 * Sets every string to empty and the type to VERIFIED_NONE, so a new object's getters return
	 * no nulls until a setter passes one, and isValidUserInfo stays false until setUid is called.
	 */
	public WeiboUserInfo() {
		super();
		id = "";
		uid = "";
		name = "";
		screen_name = "";
		profile_image = "";
		profile_image_large = "";
		description = "";
		verified_type = VERIFIED_NONE;
		verified_reason = "";
		access_token = "";
	}

	/**
	 * Must read the same types in the same order as writeToParcel: ten values, where verified_type
	 * is the only int, in eighth place. Reordering either side shifts every later field.
	 */
	protected WeiboUserInfo(Parcel in) {
		this.id = in.readString();
		this.uid = in.readString();
		this.name = in.readString();
		this.screen_name = in.readString();
		this.profile_image = in.readString();
		this.profile_image_large = in.readString();
		this.description = in.readString();
		this.verified_type = in.readInt();
		this.verified_reason = in.readString();
		this.access_token = in.readString();
	}

	//==========================
	// Getter、Setter方法
	//==========================

	public String getName() {
		// TextUtils.isEmpty treats null and empty alike, so name null with screen_name "abc"
		// returns "abc".
		return !TextUtils.isEmpty(name) ? name : screen_name;
	}

	public void setName(final String name) {
		this.name = name;
		this.screen_name = name;
	}

	public String getImageUrl() {
		return profile_image;
	}

	public void setImageUrl(final String imageUrl) {
		this.profile_image = imageUrl;
	}

	public String getLargeImageUrl() {
		return profile_image_large;
	}

	public void setLargeImageUrl(final String largeImageUrl) {
		this.profile_image_large = largeImageUrl;
	}

	public String getUid() {
		return !TextUtils.isEmpty(uid) ? uid : id;
	}

	public void setUid(final String uid) {
		this.uid = uid;
		this.id = uid;
	}

	public String getScreenName() {
		return screen_name;
	}

	public void setScreenName(final String screenName) {
		this.screen_name = screenName;
		this.name = screenName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getVerifiedReason() {
		return verified_reason;
	}

	public void setVerifiedReason(final String verifiedReason) {
		this.verified_reason = verifiedReason;
	}

	public int getVerifiedType() {
		return verified_type;
	}

	public void setVerifiedType(final int verifiedType) {
		this.verified_type = verifiedType;
	}

	/**
	 * True when either identifier is non-empty; the default constructor leaves both empty, so a
	 * fresh object fails this check.
	 */
	public boolean isValidUserInfo() {
		return !TextUtils.isEmpty(uid) || !TextUtils.isEmpty(id);
	}

	public String getAccessToken() {
		return access_token;
	}

	public void setAccessToken(final String accessToken) {
		this.access_token = accessToken;
	}

	@Override
	public String toString() {
		return "WeiboUserInfo{" +
				"id='" + id + '\'' +
				", uid='" + uid + '\'' +
				", name='" + name + '\'' +
				", screen_name='" + screen_name + '\'' +
				", profile_image='" + profile_image + '\'' +
				", profile_image_large='" + profile_image_large + '\'' +
				", description='" + description + '\'' +
				", verified_type=" + verified_type +
				", verified_reason='" + verified_reason + '\'' +
				", access_token='" + access_token + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.uid);
		dest.writeString(this.name);
		dest.writeString(this.screen_name);
		dest.writeString(this.profile_image);
		dest.writeString(this.profile_image_large);
		dest.writeString(this.description);
		dest.writeInt(this.verified_type);
		dest.writeString(this.verified_reason);
		dest.writeString(this.access_token);
	}

	public static final Creator<WeiboUserInfo> CREATOR = new WeiboUserInfoCreator();
}
