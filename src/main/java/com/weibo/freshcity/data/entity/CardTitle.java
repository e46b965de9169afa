/*
 * Holds a card section heading, flags for whether its enter and more controls show, and a divider
 * type, and passes them as a Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CardTitle implements Parcelable {

    public String title;
    public boolean enterVisible;
    public boolean moreVisible;
    public int dividerType;

    public CardTitle() {

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Each flag is written as a byte, 1 for true and 0 for false. The constructor reads any
        // non-zero byte as true, and its read order must match this write order.
        dest.writeByte(enterVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(moreVisible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dividerType);
    }

    protected CardTitle(Parcel in) {
        this.title = in.readString();
        this.enterVisible = in.readByte() != 0;
        this.moreVisible = in.readByte() != 0;
        this.dividerType = in.readInt();
    }

    public static final Parcelable.Creator<CardTitle> CREATOR = new Parcelable.Creator<CardTitle>() {
        public CardTitle createFromParcel(Parcel source) {
            return new CardTitle(source);
        }

        public CardTitle[] newArray(int size) {
            return new CardTitle[size];
        }
    };
}
