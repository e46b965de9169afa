/*
 * Holds an int type code plus three nested Parcelables, an ActivityModel, a BonusModel and a
 * TanChengJi, and moves them through Android Parcels. The type starts at TYPE_NONE (-1) and
 * changes only through setType. The three nested objects have getters but no setters in this
 * class, so within it only the Parcel constructor assigns them. That constructor reads the type
 * and then the three objects in the order writeToParcel writes them, and SpecialHuoDongCreator
 * calls it for CREATOR.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.BonusModel;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialHuoDong implements Parcelable {
    /**
     * Codes stored in type: TYPE_NONE is the default, and the others run from 1 to 4. setType
     * accepts any int without checking it.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_BONUS = 2;
    public static final int TYPE_CHANNEL = 3;
    public static final int TYPE_TANCHENGJI = 4;

    private int type = TYPE_NONE;
    private ActivityModel activity;
    private BonusModel bonus;
    private TanChengJi tanchengji;

    public SpecialHuoDong() {
    }

    protected SpecialHuoDong(Parcel in) {
        this.type = in.readInt();
        this.activity = in.readParcelable(ActivityModel.class.getClassLoader());
        this.bonus = in.readParcelable(BonusModel.class.getClassLoader());
        this.tanchengji = in.readParcelable(TanChengJi.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public BonusModel getBonus() {
        return bonus;
    }

    public TanChengJi getTanchengji() {
        return tanchengji;
    }

    @Override
    public String toString() {
        return "SpecialHuodong{" +
                "type=" + type +
                ", activity=" + activity +
                ", bonus=" + bonus +
                ", tanchengji=" + tanchengji +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeParcelable accepts null and readParcelable then returns null, so any of the three
        // objects may be absent after a round trip.
        dest.writeParcelable(this.activity, 0);
        dest.writeParcelable(this.bonus, 0);
        dest.writeParcelable(this.tanchengji, 0);
    }

    public static final Creator<SpecialHuoDong> CREATOR = new SpecialHuoDongCreator();
}
