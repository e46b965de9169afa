/*
 * An item bought with credits, with its id, name, icon, package type, credit price, daily limit
 * and remaining count, parcelled field by field in declaration order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PointBonus implements Parcelable {

    /**
     * A long, so it is parcelled with writeLong and readLong; switching one side to int would
     * shift every later field.
     */
    public long id;//"sale package id"
    public String name;//"sale package name"
    public String icon;//"sale package icon url"
    public int packageType;//"package type"
    public int credits;//"price by credits"
    /**
     * Not set by the five-argument constructor; only parcelling or direct assignment fills it.
     */
    public int dailyLimit;
    public int remain;

    public PointBonus() {
    }

    /**
     * Leaves id and dailyLimit at 0; the type argument is stored in packageType.
     */
    public PointBonus(String name, String icon, int type, int credits, int remain) {
        this.name = name;
        this.icon = icon;
        this.packageType = type;
        this.credits = credits;
        this.remain = remain;
    }

    /**
     * Reads id, name, icon, packageType, credits, dailyLimit and remain in the exact order
     * writeToParcel writes them.
     */
    protected PointBonus(Parcel in) {
        id = in.readLong();
        name = in.readString();
        icon = in.readString();
        packageType = in.readInt();
        credits = in.readInt();
        dailyLimit = in.readInt();
        remain = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(packageType);
        dest.writeInt(credits);
        dest.writeInt(dailyLimit);
        dest.writeInt(remain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointBonus> CREATOR = new Creator<PointBonus>() {
        @Override
        public PointBonus createFromParcel(Parcel in) {
            return new PointBonus(in);
        }

        @Override
        public PointBonus[] newArray(int size) {
            return new PointBonus[size];
        }
    };

    /**
     * Lists every field, including those the five-argument constructor leaves at 0.
     */
    @Override
    public String toString() {
        return "PointBonus{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", packageType=" + packageType +
                ", credits=" + credits +
                ", dailyLimit=" + dailyLimit +
                ", remain=" + remain +
                '}';
    }
}
