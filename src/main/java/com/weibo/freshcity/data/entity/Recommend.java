/*
 * One recommendation entry whose type code says what it points at, such as a URL, article,
 * subject, classify, feature or product, together with title, image, dates, description, location
 * and target ids. Sixteen fields are parcelled in one fixed order, with the boolean external
 * carried as a byte. CREATOR rebuilds an entry through the Parcel constructor.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐
 */
public class Recommend implements Parcelable {

    /**
     * Type codes; there is no constant for 5, so the codes jump from 4 to 6.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_URL = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_SUBJECT = 3;
    public static final int TYPE_CLASSIFY = 4;
    public static final int TYPE_FEATURE = 6;
    public static final int TYPE_PRODUCT = 7;

    public int type;
    public int id;
    public int siteId;
    public String title;
    public String url;
    public String image;
    public int articleId;
    public String startDate;
    public String endDate;
    public String desc;
    public int location;
    public boolean external;
    public String date;
    public int articleType;
    public int subjectId;
    public int activityId;

    /**
     * A new entry is TYPE_NONE; an int field would already be 0, and this makes the starting type
     * explicit.
     */
    public Recommend() {
        type = TYPE_NONE;
    }

    /**
     * Reads the sixteen fields in the order writeToParcel writes them; only ints, strings and one
     * byte are involved, so a single misplaced read shifts every later field.
     */
    protected Recommend(Parcel in) {
        type = in.readInt();
        id = in.readInt();
        siteId = in.readInt();
        title = in.readString();
        url = in.readString();
        image = in.readString();
        articleId = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        desc = in.readString();
        location = in.readInt();
        // The byte written for external reads back as true for any nonzero value.
        external = in.readByte() != 0;
        date = in.readString();
        articleType = in.readInt();
        subjectId = in.readInt();
        activityId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type and the ids first, then the strings, location, the external byte and the
     * remaining ids, exactly as the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeInt(siteId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeInt(articleId);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(desc);
        dest.writeInt(location);
        // external goes across as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (external ? 1 : 0));
        dest.writeString(date);
        dest.writeInt(articleType);
        dest.writeInt(subjectId);
        dest.writeInt(activityId);
    }

    public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(Parcel in) {
            return new Recommend(in);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };
}
