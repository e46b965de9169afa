/*
 * Parcelable image record whose identity is its url alone. equals and hashCode ignore caption,
 * size and createTime, so two adds of the same picture compare equal. Parceling writes and reads
 * the five fields in one fixed order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image with its caption (describe). createTime tells apart two adds of the same picture.
 */
public class Image implements Parcelable {
    public String url;
    public String describe;
    public int width;
    public int height;
    /**
     * System.nanoTime has no fixed origin, so this orders instances within one process run but is
     * no wall-clock time; parceling carries it unchanged.
     */
    public long createTime = System.nanoTime();

    public Image() {
    }

    public Image(String url) {
        this.url = url;
    }

    public Image(String url, String describe) {
        this.url = url;
        this.describe = describe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image image = (Image) o;
        // Two images that both have a null url are equal.
        return url != null ? url.equals(image.url) : image.url == null;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(describe);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(createTime);
    }

    /**
     * Reads in the order writeToParcel writes; changing one side alone shifts every later field.
     */
    protected Image(Parcel in) {
        url = in.readString();
        describe = in.readString();
        width = in.readInt();
        height = in.readInt();
        createTime = in.readLong();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
