/*
 * Domestic city (site) record that can be passed between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance through the
 * Parcel constructor, which reads them back in that same order. Identity is the site id alone, so
 * equals and hashCode treat two records with the same siteId as one site, whatever their name,
 * coordinates or hot flags.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国内城市
 */
public class SupportSite implements Parcelable {

    private int    siteId;
    private String siteName;
    private String cityCode;
    private String image;
    private String domain;
    private boolean isHot;
    private int            hotOrder;
    private String letter;
    private double lon;
    private double lat;

    public SupportSite() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one method without the other shifts every later read. isHot comes back from the int flag and
     * is true only for 1.
     */
    SupportSite(Parcel in) {
        siteId = in.readInt();
        siteName = in.readString();
        cityCode = in.readString();
        image = in.readString();
        domain = in.readString();
        isHot = in.readInt() == 1;
        hotOrder = in.readInt();
        letter = in.readString();
        lon = in.readDouble();
        lat = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(siteId);
        dest.writeString(siteName);
        dest.writeString(cityCode);
        dest.writeString(image);
        dest.writeString(domain);
        // The flag travels as an int, 1 for true and 0 for false, matching the read in the Parcel
        // constructor.
        dest.writeInt(isHot ? 1 : 0);
        dest.writeInt(hotOrder);
        dest.writeString(letter);
        dest.writeDouble(lon);
        dest.writeDouble(lat);
    }

    /**
     * Used by the Android framework to recreate SupportSite instances and arrays from a parcel.
     */
    public static final Creator<SupportSite> CREATOR = new Creator<SupportSite>() {
        @Override
        public SupportSite createFromParcel(Parcel in) {
            return new SupportSite(in);
        }

        @Override
        public SupportSite[] newArray(int size) {
            return new SupportSite[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SupportSite)) {
            return false;
        }
        SupportSite that = (SupportSite) o;
        // Only siteId is compared, so two records with id 5 but different names are equal, and
        // list lookups and removals match by id.
        if (siteId != that.siteId) {
            return false;
        }
        return true;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDomain() {
        return domain;
    }

    public int getHotOrder() {
        return hotOrder;
    }

    public String getImage() {
        return image;
    }

    public double getLat() {
        return lat;
    }

    public String getLetter() {
        return letter;
    }

    public double getLon() {
        return lon;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    @Override
    public int hashCode() {
        // Returns siteId directly, which stays consistent with equals comparing only siteId.
        return siteId;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setHotOrder(int hotOrder) {
        this.hotOrder = hotOrder;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    @Override
    public String toString() {
        return "SupportSite{" +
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
                '}';
    }
}
