/*
 * Describes a queued image job by path, optimize flag and priority, orders jobs by priority and
 * can be parceled. Equality looks only at the path and the optimize flag.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class ImageBedTask implements Parcelable, Comparable<ImageBedTask> {

    public String imgPath;
    public boolean imageOptimize;
    public int priority;

    /**
     * Leaves priority at 0, so these tasks sort together with other priority-0 tasks.
     */
    public ImageBedTask(String imgPath, boolean imageOptimize) {
        this.imgPath = imgPath;
        this.imageOptimize = imageOptimize;
    }

    public ImageBedTask(String imgPath, boolean imageOptimize, int priority) {
        this.imgPath = imgPath;
        this.imageOptimize = imageOptimize;
        this.priority = priority;
    }

    protected ImageBedTask(Parcel in) {
        imgPath = in.readString();
        imageOptimize = in.readByte() != 0;
        priority = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeByte((byte) (imageOptimize ? 1 : 0));
        dest.writeInt(priority);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBedTask> CREATOR = new Creator<ImageBedTask>() {
        @Override
        public ImageBedTask createFromParcel(Parcel in) {
            return new ImageBedTask(in);
        }

        @Override
        public ImageBedTask[] newArray(int size) {
            return new ImageBedTask[size];
        }
    };

    /**
     * Returns the priority difference, so smaller priorities sort first in ascending order:
     * priority 1 against 5 gives -4, placing the first task ahead.
     */
    @Override
    public int compareTo(@NonNull ImageBedTask o) {
        return this.priority - o.priority;
    }

    /**
     * Priority is left out, so two tasks for the same path and flag are equal even with different
     * priorities, while compareTo still tells them apart.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageBedTask that = (ImageBedTask) o;

        if (imageOptimize != that.imageOptimize) return false;
        return imgPath != null ? imgPath.equals(that.imgPath) : that.imgPath == null;

    }

    /**
     * Built from the same two fields equals compares; a null path contributes 0.
     */
    @Override
    public int hashCode() {
        int result = imgPath != null ? imgPath.hashCode() : 0;
        result = 31 * result + (imageOptimize ? 1 : 0);
        return result;
    }
}
