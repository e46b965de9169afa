/*
 * Parcelable tag record, parceled as id, name, type, image and read back in that order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of an article or shop. type: 3 area, 4 feature, 5 shop type.
 */
public class Tag implements Parcelable {
    public int id;
    public String name;
    public int type;
    public String image;

    public Tag() {
    }

    /**
     * Leaves type at 0 and image null, so such a tag matches none of the type 3, 4 or 5 lookups.
     */
    public Tag(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(image);
    }

    protected Tag(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        image = in.readString();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
