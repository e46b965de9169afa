/*
 * Carries the settings for a card's title row, namely its text, two visibility switches and a
 * divider type, across components as a Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CardTitleModel implements Parcelable {
    public String title;
    public boolean enterVisible;
    public boolean moreVisible;
    public int dividerType;

    public CardTitleModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Booleans travel as single bytes, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true, and both sides must keep this field order.
        dest.writeByte(enterVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(moreVisible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dividerType);
    }

    protected CardTitleModel(Parcel in) {
        this.title = in.readString();
        this.enterVisible = in.readByte() != 0;
        this.moreVisible = in.readByte() != 0;
        this.dividerType = in.readInt();
    }

    public static final Creator<CardTitleModel> CREATOR = new Creator<CardTitleModel>() {
        @Override
        public CardTitleModel createFromParcel(Parcel source) {
            return new CardTitleModel(source);
        }

        @Override
        public CardTitleModel[] newArray(int size) {
            return new CardTitleModel[size];
        }
    };
}
