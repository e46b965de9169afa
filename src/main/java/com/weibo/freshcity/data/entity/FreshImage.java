/*
 * Describes one image with an id, caption text, size, large and small image fields and a local
 * file path, and passes it through Parcel. Identity rests on text, and falls back to localPath
 * only when neither image has text.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FreshImage implements Parcelable {
    public String pid;
    public String text;
    public int width;
    public int height;

    public String imgLarge;
    public String imgSmall;
    public String localPath;

    public FreshImage() {
    }

    /**
     * Sets only pid, text and size; imgLarge, imgSmall and localPath stay null.
     */
    public FreshImage(String pid, String text, int width, int height) {
        this.pid = pid;
        this.text = text;
        this.width = width;
        this.height = height;
    }

    /**
     * When text is set, only text is compared, so two images with text "a" but different local
     * paths are equal. When both texts are null, localPath decides; pid, size and the image fields
     * never count.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FreshImage that = (FreshImage) o;

        if (text != null)
            return text.equals(that.text);
        else if (that.text != null)
            return false;
        else
            return localPath != null ? localPath.equals(that.localPath) : that.localPath == null;
    }

    /**
     * Mirrors equals: the hash of text when present, else of localPath, else 0, so equal images
     * always share a hash.
     */
    @Override
    public int hashCode() {
        if (text != null) return text.hashCode();
        return localPath != null ? localPath.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * localPath is written between the size and the image fields; the constructor reads in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.text);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.localPath);
        dest.writeString(this.imgLarge);
        dest.writeString(this.imgSmall);
    }

    protected FreshImage(Parcel in) {
        this.pid = in.readString();
        this.text = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.localPath = in.readString();
        this.imgLarge = in.readString();
        this.imgSmall = in.readString();
    }

    public static final Parcelable.Creator<FreshImage> CREATOR = new Parcelable.Creator<FreshImage>() {
        @Override
        public FreshImage createFromParcel(Parcel source) {
            return new FreshImage(source);
        }

        @Override
        public FreshImage[] newArray(int size) {
            return new FreshImage[size];
        }
    };
}
