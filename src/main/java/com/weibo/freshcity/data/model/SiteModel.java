/*
 * Describes a site: an integer id, name, city code, image, domain, hot flag and order, letter,
 * longitude and latitude, and a foreign flag. It travels through Android Parcels. Identity is the
 * id alone, because equals and hashCode both use siteId. Two instances with the same id but
 * different names or coordinates are therefore equal and collapse to one entry in a HashSet or as
 * a HashMap key. writeToParcel and the protected Parcel constructor move all eleven fields in one
 * fixed order, and SiteModelCreator calls that constructor for CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SiteModel implements Parcelable {
    private int siteId;
    private String siteName;
    private String cityCode;
    private String image;
    private String domain;
    private boolean isHot;
    private int hotOrder;
    private String letter;
    private double lon;
    private double lat;
    /**
     * Starts false, so a site built with the no-argument constructor reports isForeign() false
     * until setForeign is called.
     */
    private boolean is_foreign = false; // 是国内还是国外

    public SiteModel() {
    }

    /**
     * Reads in exactly the writeToParcel order: id, four strings, hot byte, hot order, letter,
     * lon, lat, foreign byte. Inserting or moving a field on one side without the other misreads
     * every value after it.
     */
    protected SiteModel(Parcel in) {
        this.siteId = in.readInt();
        this.siteName = in.readString();
        this.cityCode = in.readString();
        this.image = in.readString();
        this.domain = in.readString();
        // Any nonzero byte is read as true; writeToParcel writes 1 or 0.
        this.isHot = in.readByte() != 0;
        this.hotOrder = in.readInt();
        this.letter = in.readString();
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.is_foreign = in.readByte() != 0;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public int getHotOrder() {
        return hotOrder;
    }

    public void setHotOrder(int hotOrder) {
        this.hotOrder = hotOrder;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public boolean isForeign() {
        return is_foreign;
    }

    public void setForeign(boolean is_foreign) {
        this.is_foreign = is_foreign;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so no separate null check is needed.
        if (!(o instanceof SiteModel)) return false;

        SiteModel siteModel = (SiteModel) o;

        // Only siteId is compared. For example, sites {siteId=5, siteName="A"} and {siteId=5,
        // siteName="B"} are equal.
        if (siteId != siteModel.siteId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, consistent with equals: equal ids give equal hash codes.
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
                ", is_foreign=" + is_foreign +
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
        dest.writeByte(isHot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hotOrder);
        dest.writeString(this.letter);
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        // Same 1/0 byte encoding as isHot, written as hex literals.
        dest.writeByte(is_foreign ? (byte) 0x01 : 0x00);
    }

    public static final Parcelable.Creator<SiteModel> CREATOR = new SiteModelCreator();
}
