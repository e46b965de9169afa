/*
 * Base type for every feed entry, giving defaults that subclasses override: an unknown content
 * type, an empty type name and content id, and id zero. It is Parcelable but holds no state, so
 * its Parcel constructor reads nothing and writeToParcel writes nothing. Subclasses still call
 * both, so their own fields follow in a consistent order.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class Feed implements Parcelable {

    /**
     * Content type codes returned by getContentType; drafts and POI use negative codes, and each
     * positive kind has a matching name constant below.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ARTICLE_DRAFT = -2;
    public static final int TYPE_FRESH_DRAFT = -1;
    public static final int TYPE_POI = -3;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_FRESH = 2;
    public static final int TYPE_FEATURE = 5;
    public static final int TYPE_SUBJECT = 4;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_HEADLINE = 7;
    public static final String TYPE_POI_NAME = "POI";
    public static final String TYPE_ARTICLE_NAME = "ARTICLE";
    public static final String TYPE_FRESH_NAME = "FRESH";
    public static final String TYPE_SUBJECT_NAME = "SUBJECT";
    public static final String TYPE_FEATURE_NAME = "FEATURE";
    public static final String TYPE_VIDEO_NAME = "VIDEO";
    public static final String TYPE_HEADLINE_NAME = "HEADLINE";

    public int getContentType() {
        return TYPE_UNKNOWN;
    }

    public String getContentTypeName() {
        return "";
    }

    /**
     * Empty by default; subclasses build it from the type name and their id.
     */
    public String getContentId() {
        return "";
    }

    public long getId() {
        return 0;
    }

    public Feed() {
    }

    protected Feed(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

}
