/*
 * Holds a bonus's id and title and passes them between components as a Parcelable. The Parcel
 * constructor reads the long id first and then the title, matching the order in writeToParcel.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Bonus implements Parcelable {

    public long id;
    public String title;

    public static final int TYPE_LINK = 2;

    public Bonus() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
    }

    /**
     * Must read in writeToParcel's order; reading title before id would misread both fields.
     */
    protected Bonus(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
    }

    public static final Creator<Bonus> CREATOR = new Creator<Bonus>() {
        @Override
        public Bonus createFromParcel(Parcel source) {
            return new Bonus(source);
        }

        @Override
        public Bonus[] newArray(int size) {
            return new Bonus[size];
        }
    };

    @Override
    public String toString() {
        return "Bonus{" + "id=" + id + ", title='" + title + '\'' + '}';
    }

}
