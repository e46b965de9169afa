/*
 * A video block of an article, holding a cover image, the hd_video and ts_video strings, caption
 * text and a source kind, either VIDEO_WEI_BO or VIDEO_YOU_KU. It is a Parcelable whose Parcel
 * constructor reads the five fields in the order writeToParcel writes them, and
 * ArticleVideoCreator uses that constructor.
 */
package com.weibo.freshcity.data.model.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频
 *
 */
public class ArticleVideo extends ArticleElement implements Parcelable {

	public static final int VIDEO_WEI_BO = 1;
	public static final int VIDEO_YOU_KU = 2;

	private String image;
	private String hd_video;
	private String ts_video;
	private String text;
	/**
	 * Defaults to VIDEO_WEI_BO when no type is set; a parcelled copy carries over whatever value
	 * was set.
	 */
	private int video_type = VIDEO_WEI_BO;

	public ArticleVideo() {
	}

	ArticleVideo(Parcel in) {
		this.image = in.readString();
		this.hd_video = in.readString();
		this.ts_video = in.readString();
		this.text = in.readString();
		this.video_type = in.readInt();
	}

	@Override
	public int getElementType() {
		// Fixed code 6 marks this element kind as video; ArticleText returns 2.
		return 6;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ArticleVideo)) return false;

		ArticleVideo articleVideo = (ArticleVideo) o;

		// Only image is compared, so two videos with the same cover image are equal even when
		// their video strings or type differ. hashCode uses the same field to stay consistent with
		// this.
		return !(image != null ? !image.equals(articleVideo.image) : articleVideo.image != null);

	}

	@Override
	public int hashCode() {
		return image != null ? image.hashCode() : 0;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getHdVideo() {
		return hd_video;
	}

	public void setHdVideo(String hdVideo) {
		this.hd_video = hdVideo;
	}

	public String getTsVideo() {
		return ts_video;
	}

	public void setTsVideo(String tsVideo) {
		this.ts_video = tsVideo;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getVideoType() {
		return video_type;
	}

	public void setVideoType(int videoType) {
		this.video_type = videoType;
	}

	/**
	 * video_type is left out, so this string does not show the source kind.
	 */
	@Override
	public String toString() {
		return "ArticleVideo{" +
				"image='" + image + '\'' +
				", hd_video='" + hd_video + '\'' +
				", ts_video='" + ts_video + '\'' +
				", text='" + text + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.image);
		dest.writeString(this.hd_video);
		dest.writeString(this.ts_video);
		dest.writeString(this.text);
		dest.writeInt(this.video_type);
	}

	public static final Creator<ArticleVideo> CREATOR = new ArticleVideoCreator();
}
