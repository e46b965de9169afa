/*
 * Describes a site with id, names, codes, coordinates and hot-list ordering, and moves it across
 * Android Parcels. Identity rests on siteId alone: equals and hashCode ignore every other field.
 * So two objects with the same siteId but different names count as one entry in a HashSet or as
 * one HashMap key. The Parcel constructor and writeToParcel list the eleven fields in the same
 * order and types, because the Parcel is read back by position.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SiteModel implements Parcelable {
    public int siteId;
    public String siteName;
    public String cityCode;
    public String image;
    public String domain;
    public boolean isHot;
    public int hotOrder;
    public String letter;
    public double lon;
    public double lat;
    /**
     * Starts explicitly as false, and the Parcel constructor overwrites it with the stored byte.
     */
    public boolean isForeign = false;

    public SiteModel() {
    }

    protected SiteModel(Parcel in) {
        this.siteId = in.readInt();
        this.siteName = in.readString();
        this.cityCode = in.readString();
        this.image = in.readString();
        this.domain = in.readString();
        this.isHot = in.readByte() != 0;
        this.hotOrder = in.readInt();
        this.letter = in.readString();
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.isForeign = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses of SiteModel, which are then matched by siteId too.
        if (!(o instanceof SiteModel)) return false;

        SiteModel siteModel = (SiteModel) o;

        return siteId == siteModel.siteId;
    }

    @Override
    public int hashCode() {
        // Returning siteId directly keeps hashCode consistent with equals; for example, siteId 42
        // hashes to 42.
        return siteId;
    }

    @Override
    public String toString() {
        return "SiteModel{" +
                "siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", image='" + image + '\'' +
                ", domain='" + domain + '\'' +
                ", isHot=" + isHot +
                ", hotOrder=" + hotOrder +
                ", letter='" + letter + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", isForeign=" + isForeign +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.siteId);
        dest.writeString(this.siteName);
        dest.writeString(this.cityCode);
        dest.writeString(this.image);
        dest.writeString(this.domain);
        // Booleans are written as a single byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hotOrder);
        dest.writeString(this.letter);
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeByte(this.isForeign ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<SiteModel> CREATOR = new Parcelable
            .Creator<SiteModel>() {
        public SiteModel createFromParcel(Parcel source) {
            return new SiteModel(source);
        }

        public SiteModel[] newArray(int size) {
            return new SiteModel[size];
        }
    };
}
