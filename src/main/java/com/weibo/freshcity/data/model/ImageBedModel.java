/*
 * Holds an image's pid, rotation flag, width and height, local file path, optimize flag and error
 * code. Fields are public and also have getters and setters, and the object is Parcelable, with
 * the Parcel constructor reading fields in the order writeToParcel writes them.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBedModel implements Parcelable {
    /**
     * Public as well as wrapped by accessors, so callers can change any field directly without
     * going through a setter.
     */
    public String pid;
    public boolean rotated;
    public int width;
    public int height;
    public String localPath;
    public boolean imageOptimize;
    /**
     * Stays 0 unless set; it is parceled last, after imageOptimize.
     */
    public int errorCode;

    public ImageBedModel() {
    }

    /**
     * Reads in write order: pid, rotated, width, height, localPath, imageOptimize, errorCode; the
     * two booleans come back from single bytes, where any non-zero byte means true.
     */
    protected ImageBedModel(Parcel in) {
        pid = in.readString();
        rotated = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        localPath = in.readString();
        imageOptimize = in.readByte() != 0;
        errorCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeByte((byte) (rotated ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(localPath);
        dest.writeByte((byte) (imageOptimize ? 1 : 0));
        dest.writeInt(errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBedModel> CREATOR = new Creator<ImageBedModel>() {
        @Override
        public ImageBedModel createFromParcel(Parcel in) {
            return new ImageBedModel(in);
        }

        @Override
        public ImageBedModel[] newArray(int size) {
            return new ImageBedModel[size];
        }
    };

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isRotated() {
        return rotated;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isImageOptimize() {
        return imageOptimize;
    }

    public void setImageOptimize(boolean imageOptimize) {
        this.imageOptimize = imageOptimize;
    }

    /**
     * Lists all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "ImageBedModel{" +
                "pid='" + pid + '\'' +
                ", rotated=" + rotated +
                ", width=" + width +
                ", height=" + height +
                ", localPath='" + localPath + '\'' +
                ", imageOptimize=" + imageOptimize +
                ", errorCode=" + errorCode +
                '}';
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
