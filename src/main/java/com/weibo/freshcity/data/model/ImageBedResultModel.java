/*
 * Wraps a result with a success flag, an optional ImageBedModel picture and an error number, and
 * passes them through Parcel in the order ret, pic, errno.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBedResultModel implements Parcelable {
    public boolean ret;
    /**
     * May be null; writeParcelable then writes a null marker and readParcelable restores null, so
     * callers must check it.
     */
    public ImageBedModel pic;
    public int errno;

    public ImageBedResultModel() {
    }

    protected ImageBedResultModel(Parcel in) {
        // ret is stored as one byte and read back as true for any non-zero value.
        ret = in.readByte() != 0;
        pic = in.readParcelable(ImageBedModel.class.getClassLoader());
        errno = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (ret ? 1 : 0));
        // Unlike FreshModel, this passes the caller's flags on to the nested picture.
        dest.writeParcelable(pic, flags);
        dest.writeInt(errno);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBedResultModel> CREATOR = new Creator<ImageBedResultModel>() {
        @Override
        public ImageBedResultModel createFromParcel(Parcel in) {
            return new ImageBedResultModel(in);
        }

        @Override
        public ImageBedResultModel[] newArray(int size) {
            return new ImageBedResultModel[size];
        }
    };

    public boolean isRet() {
        return ret;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }

    public ImageBedModel getPic() {
        return pic;
    }

    public void setPic(ImageBedModel pic) {
        this.pic = pic;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    @Override
    public String toString() {
        return "ImageBedResultModel{" +
                "ret=" + ret +
                ", pic=" + pic +
                ", errno=" + errno +
                '}';
    }
}
