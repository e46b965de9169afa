/*
 * Holds a typed item that may carry a Huodong activity, a Bonus, or both, with type drawn from the
 * TYPE_ constants. It is parcelable: the int type goes first, then activity and bonus as nested
 * Parcelables. The Parcel constructor reads them in that order using each class's loader.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialHuoDong implements Parcelable {
    /**
     * Defaults to TYPE_NONE (-1) until a value is assigned or read from a Parcel.
     */
    public int type = TYPE_NONE;
    public Huodong activity;
    public Bonus bonus;

    public static final int TYPE_NONE = -1;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_BONUS = 2;
    public static final int TYPE_CHANNEL = 3;

    public SpecialHuoDong() {
    }

    @Override
    public String toString() {
        return "SpecialHuodong{" +
                "type=" + type +
                ", activity=" + activity +
                ", bonus=" + bonus +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.activity, 0);
        dest.writeParcelable(this.bonus, 0);
    }

    protected SpecialHuoDong(Parcel in) {
        this.type = in.readInt();
        // An activity or bonus that was null when written is read back as null, so either may be
        // absent after unparcelling.
        this.activity = in.readParcelable(Huodong.class.getClassLoader());
        this.bonus = in.readParcelable(Bonus.class.getClassLoader());
    }

    public static final Creator<SpecialHuoDong> CREATOR = new Creator<SpecialHuoDong>() {
        public SpecialHuoDong createFromParcel(Parcel source) {
            return new SpecialHuoDong(source);
        }

        public SpecialHuoDong[] newArray(int size) {
            return new SpecialHuoDong[size];
        }
    };
}
