/*
 * Article video element that stores a cover image, two stream URLs, a text and the video's size
 * and duration, converts itself into a playable Video through transform, and compares by image
 * alone.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weibo.freshcity.data.entity.Video;

public class ArticleVideo implements ArticleElement {

    /**
     * Defaults to VIDEO_WEIBO; the only other constant here is VIDEO_YOUKU. This value is
     * parcelled, unlike type.
     */
    public int videoType = VIDEO_WEIBO;

    /**
     * Not written to the Parcel, so a read copy always reports TYPE_VIDEO from this initializer.
     */
    public int type = ArticleElement.TYPE_VIDEO;
    public String image;
    public String hdVideo;
    public String tsVideo;
    public String text;

    public int videoDuration;
    public int videoWidth;
    public int videoHeight;

    public static final int VIDEO_WEIBO = 1;
    public static final int VIDEO_YOUKU = 2;

    public ArticleVideo() {
    }

    @Override
    public int getElementType() {
        return type;
    }

    /**
     * 转换为 Video，优先使用高清视频地址
     */
    public Video transform() {
        Video v = new Video();
        v.coverUrl = image;
        // TextUtils.isEmpty treats null and "" alike, so tsVideo is used whenever hdVideo is null
        // or empty; if both are empty the url is tsVideo as given. format is not set here and
        // stays null.
        v.url = TextUtils.isEmpty(hdVideo) ? tsVideo : hdVideo;
        v.duration = videoDuration;
        v.height = videoHeight;
        v.width = videoWidth;
        return v;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only image is compared, so two elements with the same cover but different video URLs are
        // equal; hashCode below uses the same field to stay consistent.
        if (!(obj instanceof ArticleVideo)) {
            return false;
        }

        ArticleVideo video = (ArticleVideo) obj;
        return (image != null ? image.equals(video.image) : video.image == null);
    }

    @Override
    public int hashCode() {
        return (image != null ? image.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ArticleVideo{" +
                "image='" + image + '\'' +
                ", hdVideo='" + hdVideo + '\'' +
                ", tsVideo='" + tsVideo + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor reads these eight values back in this same order.
        dest.writeString(this.image);
        dest.writeString(this.hdVideo);
        dest.writeString(this.tsVideo);
        dest.writeString(this.text);
        dest.writeInt(this.videoType);
        dest.writeInt(this.videoDuration);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
    }

    /**
     * videoType is read after the four strings and before the three ints, matching the writer;
     * swapping any two int reads would, for example, put duration into width.
     */
    private ArticleVideo(Parcel in) {
        this.image = in.readString();
        this.hdVideo = in.readString();
        this.tsVideo = in.readString();
        this.text = in.readString();
        this.videoType = in.readInt();
        this.videoDuration = in.readInt();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
    }

    public static final Parcelable.Creator<ArticleVideo> CREATOR = new Parcelable.Creator<ArticleVideo>() {
        @Override
        public ArticleVideo createFromParcel(Parcel source) {
            return new ArticleVideo(source);
        }

        @Override
        public ArticleVideo[] newArray(int size) {
            return new ArticleVideo[size];
        }
    };
}
