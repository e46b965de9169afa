/*
 * Describes a site keyed by siteId, with names, codes, an image, a domain, hot flag and order, a
 * letter, coordinates and a foreign flag. equals and hashCode both use only siteId, so two Site
 * objects with the same id count as one entry in sets and maps even if other fields differ. The
 * class is parcelable, and writeToParcel and the Parcel constructor handle all eleven fields in
 * one shared order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Site implements Parcelable {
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
    public boolean isForeign = false;

    public Site() {
    }

    /**
     * The check uses instanceof, so subclass instances also qualify. For example, a Site with
     * siteId 12 equals any other Site with siteId 12, whatever their names or coordinates.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Site)) {
            return false;
        } else {
            Site site = (Site) o;
            return siteId == site.siteId;
        }
    }

    @Override
    public int hashCode() {
        // Returns siteId itself, which keeps hashCode consistent with equals because equal ids
        // give equal hashes.
        return siteId;
    }

    @Override
    public String toString() {
        return "Site{" +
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
        // Booleans are sent as one byte each, 1 or 0, and the constructor reads any nonzero byte
        // back as true.
        dest.writeByte(isHot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hotOrder);
        dest.writeString(this.letter);
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeByte(this.isForeign ? (byte) 1 : (byte) 0);
    }

    protected Site(Parcel in) {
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

    public static final Creator<Site> CREATOR = new Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel source) {
            return new Site(source);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}
