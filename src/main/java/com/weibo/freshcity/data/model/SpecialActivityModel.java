/*
 * Pairs an integer type code with an optional activity and an optional bonus, and passes them
 * between components as a Parcelable. writeToParcel writes the type, then the activity, then the
 * bonus. The protected Parcel constructor reads them back in that same order, and the order must
 * stay in step or the nested objects are misread.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.BonusModel;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialActivityModel implements Parcelable {

    public static final Creator<SpecialActivityModel> CREATOR = new Creator<SpecialActivityModel>() {
        @Override
        public SpecialActivityModel createFromParcel(Parcel in) {
            return new SpecialActivityModel(in);
        }

        @Override
        public SpecialActivityModel[] newArray(int size) {
            return new SpecialActivityModel[size];
        }
    };

    /**
     * Starts at -1 so an object built with the no-argument constructor has a type distinct from
     * any value a setter or parcel supplies, unless -1 itself is supplied.
     */
    private int type = -1;
    private ActivityModel activity;
    private BonusModel bonus;

    public SpecialActivityModel() {
    }

    protected SpecialActivityModel(Parcel in) {
        type = in.readInt();
        // Each nested object carries its own class name in the parcel, so a null activity or bonus
        // reads back as null.
        activity = in.readParcelable(ActivityModel.class.getClassLoader());
        bonus = in.readParcelable(BonusModel.class.getClassLoader());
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

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public BonusModel getBonus() {
        return bonus;
    }

    public void setBonus(BonusModel bonus) {
        this.bonus = bonus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // Nested objects are written with flags 0, not the caller's flags.
        dest.writeParcelable(activity, 0);
        dest.writeParcelable(bonus, 0);
    }

    @Override
    public String toString() {
        return "SpecialActivityModel{" +
                "type=" + type +
                ", activity=" + activity +
                ", bonus=" + bonus +
                '}';
    }
}
