/*
 * Describes a playable video (cover, duration, size, format, URL) and makes it Parcelable, with
 * value equality over all six fields so two instances built separately from the same data compare
 * and hash alike.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {
    public String coverUrl;
    public int duration;
    public int width;
    public int height;
    public String format;
    public String url;

    public Video() {

    }

    /**
     * Reads fields back in the order writeToParcel writes them: coverUrl, duration, width, height,
     * format, url.
     */
    protected Video(Parcel in) {
        this.coverUrl = in.readString();
        this.duration = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.format = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverUrl);
        dest.writeInt(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.format);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public String toString() {
        return "Video{" +
                "duration=" + duration +
                ", coverUrl=" + coverUrl +
                ", width=" + width +
                ", height=" + height +
                ", format='" + format + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain Video.
        if (o == null || getClass() != o.getClass()) return false;

        Video video = (Video) o;

        if (duration != video.duration) return false;
        if (width != video.width) return false;
        if (height != video.height) return false;
        // Each string field matches when both are null or both are equal, so null and an empty
        // string differ.
        if (coverUrl != null ? !coverUrl.equals(video.coverUrl) : video.coverUrl != null)
            return false;
        if (format != null ? !format.equals(video.format) : video.format != null) return false;
        return url != null ? url.equals(video.url) : video.url == null;

    }

    @Override
    public int hashCode() {
        // Combines the same six fields equals compares, starting from coverUrl and folding each
        // next one in with result = 31 * result + value; a null string counts as 0, so equal
        // Videos always hash alike.
        int result = coverUrl != null ? coverUrl.hashCode() : 0;
        result = 31 * result + duration;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (format != null ? format.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
