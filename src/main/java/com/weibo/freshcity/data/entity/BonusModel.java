/*
 * Holds a bonus entry's id and title, parcels them in that order, and renders both as text in
 * toString.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 红包model
 */
public class BonusModel implements Parcelable {

    /**
     * 链接
     */
    public static final int TYPE_LINK = 2;

    /**
     * id is a long and must be written and read with writeLong and readLong. Switching to int on
     * one side would misalign the title that follows.
     */
    public long id;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
    }

    public BonusModel() {
    }

    protected BonusModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
    }

    public static final Creator<BonusModel> CREATOR = new Creator<BonusModel>() {
        @Override
        public BonusModel createFromParcel(Parcel source) {
            return new BonusModel(source);
        }

        @Override
        public BonusModel[] newArray(int size) {
            return new BonusModel[size];
        }
    };

    @Override
    public String toString() {
        // The title is quoted in the output, so a null title appears as title='null'.
        return "BonusModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                '}';
    }
}
