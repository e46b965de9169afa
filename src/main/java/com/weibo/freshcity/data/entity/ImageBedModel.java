package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image on the image bed: the server's pid and size, and on the app side the local file it came
 * from, whether it was optimized and the upload's error code (0 when none). Parcelable, as the
 * upload service broadcasts it in an Intent.
 */
public class ImageBedModel implements Parcelable {
    public String pid;
    public boolean rotated;
    public int width;
    public int height;
    public String localPath;
    public boolean imageOptimize;
    public int errorCode;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ImageBedModel() {
    }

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
}
