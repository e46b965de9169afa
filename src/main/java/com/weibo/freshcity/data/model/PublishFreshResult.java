/*
 * Holds a FreshModel, a topic string and a bonus flag, and moves them across Android Parcels.
 * writeToParcel and the package-private Parcel constructor handle the same three fields in the
 * same order. CREATOR hands rebuilding to PublishFreshResultCreator, which calls that constructor.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishFreshResult implements Parcelable {
    private FreshModel fresh;
    private String topic;
    private boolean bonus;

    public FreshModel getFresh() {
        return fresh;
    }

    public void setFresh(FreshModel fresh) {
        this.fresh = fresh;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isBonus() {
        return bonus;
    }

    public void setBonus(boolean bonus) {
        this.bonus = bonus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fresh, 0);
        dest.writeString(this.topic);
        // The boolean goes out as one byte, 1 or 0, and the constructor reads any nonzero byte
        // back as true, so the encoding must match on both sides.
        dest.writeByte(bonus ? (byte) 1 : (byte) 0);
    }

    public PublishFreshResult() {
    }

    PublishFreshResult(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: the nested FreshModel, then topic, then
        // the bonus byte. Reordering either side shifts every later field. FreshModel's class
        // loader is passed so the nested Parcelable can be resolved.
        this.fresh = in.readParcelable(FreshModel.class.getClassLoader());
        this.topic = in.readString();
        this.bonus = in.readByte() != 0;
    }

    public static final Creator<PublishFreshResult> CREATOR = new PublishFreshResultCreator();

    @Override
    public String toString() {
        return "PublishFreshResult{" +
                "fresh=" + fresh +
                ", topic='" + topic + '\'' +
                ", bonus=" + bonus +
                '}';
    }
}
