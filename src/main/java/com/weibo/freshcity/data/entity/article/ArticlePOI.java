/*
 * Feed entry for a shop, identified by its int id and parceled field by field. isAMapPoi marks a
 * place outside our list by a non-positive id. getArea and getIndustry each look up the first tag
 * of one type. The Feed overrides report the POI content type and build a content id from the type
 * name and id. writeToParcel and the Parcel constructor keep one field order, with the tag list
 * and the three nested objects at the end.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;

import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.PoiAverageRate;
import com.weibo.freshcity.data.entity.ShopRating;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.feed.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户 (POI): a shop of the app's own list, or, with no id of ours, a place picked on the AMap
 * search (poi then holds the outside id). Tag types: 3 area, 4 feature, 5 shop type.
 */
public class ArticlePOI extends Feed {

    public int id;
    public String poi;
    public int type;
    public int siteId;
    public String name;
    public String alias;
    public String image;
    public String summary;
    public String address;
    public String areaName;
    public String city;
    public String tel;
    public String opentime;
    public double lon;
    public double lat;
    public boolean isForeign;
    public boolean isFavorite;
    public double payAverage;
    public String payAverage2;
    public int payType;
    public String articleName;
    /**
     * Starts empty so tag lookups work on a fresh object; getTagName still checks for null since
     * the field is public and can be replaced.
     */
    public List<Tag> tags = new ArrayList<>();
    public Huodong activity;
    public PoiAverageRate averageRate;
    public ShopRating newestRate;

    public ArticlePOI() {
    }

    /**
     * A place from the map search that our server does not know.
     */
    public boolean isAMapPoi() {
        // A default-constructed POI has id 0 and so counts as a map place until id is set.
        return id <= 0;
    }

    public String getArea() {
        return getTagName(3);
    }

    public String getIndustry() {
        return getTagName(5);
    }

    /**
     * The first matching tag wins when several share a type; a null list or no match gives the
     * empty string.
     */
    private String getTagName(int tagType) {
        if (tags != null) {
            for (Tag tag : tags) {
                if (tag.type == tagType) {
                    return tag.name;
                }
            }
        }
        return "";
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getContentType() {
        return TYPE_POI;
    }

    @Override
    public String getContentTypeName() {
        return TYPE_POI_NAME;
    }

    @Override
    public String getContentId() {
        // The left operand is a String, so '-' is appended as a character, not added to id; id 42
        // gives the type name followed by "-42".
        return getContentTypeName() + '-' + id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(poi);
        dest.writeInt(type);
        dest.writeInt(siteId);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(image);
        dest.writeString(summary);
        dest.writeString(address);
        dest.writeString(areaName);
        dest.writeString(city);
        dest.writeString(tel);
        dest.writeString(opentime);
        dest.writeDouble(lon);
        dest.writeDouble(lat);
        // Each boolean goes as one byte, 1 or 0, and reads back as true when non-zero.
        dest.writeByte((byte) (isForeign ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeDouble(payAverage);
        dest.writeString(payAverage2);
        dest.writeInt(payType);
        dest.writeString(articleName);
        // Pairs with createTypedArrayList on read; a null list is written as such and reads back
        // null.
        dest.writeTypedList(tags);
        // writeParcelable stores the class name ahead of the object, so null is allowed and the
        // reader needs a class loader that finds the concrete class.
        dest.writeParcelable(activity, flags);
        dest.writeParcelable(averageRate, flags);
        dest.writeParcelable(newestRate, flags);
    }

    protected ArticlePOI(Parcel in) {
        id = in.readInt();
        poi = in.readString();
        type = in.readInt();
        siteId = in.readInt();
        name = in.readString();
        alias = in.readString();
        image = in.readString();
        summary = in.readString();
        address = in.readString();
        areaName = in.readString();
        city = in.readString();
        tel = in.readString();
        opentime = in.readString();
        lon = in.readDouble();
        lat = in.readDouble();
        isForeign = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        payAverage = in.readDouble();
        payAverage2 = in.readString();
        payType = in.readInt();
        articleName = in.readString();
        tags = in.createTypedArrayList(Tag.CREATOR);
        // Each nested object is read with its own class's loader, in the order written.
        activity = in.readParcelable(Huodong.class.getClassLoader());
        averageRate = in.readParcelable(PoiAverageRate.class.getClassLoader());
        newestRate = in.readParcelable(ShopRating.class.getClassLoader());
    }

    public static final Creator<ArticlePOI> CREATOR = new Creator<ArticlePOI>() {
        @Override
        public ArticlePOI createFromParcel(Parcel source) {
            return new ArticlePOI(source);
        }

        @Override
        public ArticlePOI[] newArray(int size) {
            return new ArticlePOI[size];
        }
    };
}
