/*
 * Describes a topic keyed by a long id, with a title, an image, whole and local counts, and two
 * boolean flags. equals and hashCode use only id. writeToParcel and the Parcel constructor share
 * one order: id, title, image, whole, local.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {
    public long id;
    public String title;
    public String image;
    public int whole;
    public int local;
    public boolean more;
    public boolean head;

    public Topic() {
    }

    protected Topic(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.image = in.readString();
        this.whole = in.readInt();
        this.local = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Topic
        // even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;

        Topic topic = (Topic) o;

        return id == topic.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing the high half onto the low half. For id 5 the
        // high half is 0, so the hash is 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeInt(this.whole);
        dest.writeInt(this.local);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
