/*
 * Carries one image for upload: pid, caption text, pixel size and local file path, and moves all
 * five fields through a Parcel. Equality and hashing use only text and localPath, so two entries
 * for the same local file with the same caption count as one even if pid or size differ.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 有图有真相图片上传信息
 *
 */
public class FreshImageModel implements Parcelable {

    public String pid;
    public String text;
    public int width;
    public int height;
    public String localPath;

    public FreshImageModel() {
    }

    /**
     * Leaves localPath null. An instance built here equals another only if that one also has no
     * local path and the same text.
     */
    public FreshImageModel(String pid, String text, int width, int height) {
        this.pid = pid;
        this.text = text;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FreshImageModel that = (FreshImageModel) o;

        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return localPath != null ? localPath.equals(that.localPath) : that.localPath == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects always get equal
        // hashes. A null field contributes 0.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.text);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.localPath);
    }

    protected FreshImageModel(Parcel in) {
        this.pid = in.readString();
        this.text = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.localPath = in.readString();
    }

    public static final Creator<FreshImageModel> CREATOR = new Creator<FreshImageModel>() {
        @Override
        public FreshImageModel createFromParcel(Parcel source) {
            return new FreshImageModel(source);
        }

        @Override
        public FreshImageModel[] newArray(int size) {
            return new FreshImageModel[size];
        }
    };
}
