/*
 * Holds a single share-topic string and parcels it as one nullable string. The Parcel constructor
 * reads back exactly the one string that writeToParcel writes, so any new field must be added to
 * both methods at the same position.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable {

    private String share_topic;

    public String getShareTopic() {
        return share_topic;
    }

    public void setShareTopic(String share_topic) {
        this.share_topic = share_topic;
    }

    @Override
    public String toString() {
        return "Config{" +
                "share_topic='" + share_topic + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.share_topic);
    }

    public Config() {
    }

    protected Config(Parcel in) {
        this.share_topic = in.readString();
    }

    public static final Parcelable.Creator<Config> CREATOR = new ConfigCreator();
}
