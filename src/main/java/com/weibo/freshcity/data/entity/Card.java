/*
 * Holds one content card as a numeric type from the TYPE_ constants plus image, text and a data
 * string, and passes it between components as a Parcelable. The Parcel constructor reads the four
 * fields in the order writeToParcel writes them.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 效果卡片数据model
 */
public class Card implements Parcelable {

    public int type;

    public String image;
    public String text;
    public String data;

    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_FRESH = 2;
    public static final int TYPE_POI = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_HEADLINE = 5;
    public static final int TYPE_URL = 6;
    public static final int TYPE_SUBJECT = 7;
    public static final int TYPE_FEATURE = 8;
    public static final int TYPE_SALE = 9;

    public Card() {

    }

    /**
     * Only the article, video and fresh types map to a name. POI, headline, URL, subject, feature,
     * sale and unknown types all give an empty string.
     */
    public String getDataTypeName() {
        String name = "";
        switch (type) {
            case Card.TYPE_ARTICLE: {
                name = "ARTICLE";
                break;
            }
            case Card.TYPE_VIDEO: {
                name = "VIDEO";
                break;
            }
            case Card.TYPE_FRESH: {
                name = "FRESH";
                break;
            }
        }
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.image);
        dest.writeString(this.text);
        dest.writeString(this.data);
    }

    /**
     * Reads type, image, text and data in writeToParcel's order; changing one side alone would
     * shift every field after it.
     */
    protected Card(Parcel in) {
        this.type = in.readInt();
        this.image = in.readString();
        this.text = in.readString();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
