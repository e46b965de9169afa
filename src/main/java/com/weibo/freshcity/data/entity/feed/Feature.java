/*
 * Feed content typed as a feature, with all its data and its parceling taken from Subject through
 * Subject's Parcel constructor.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;

/**
 * 专辑 (feed content_type FEATURE): a titled set of articles, held like a subject (FeatureItem reads it as one).
 */
public class Feature extends Subject {

    public Feature() {
    }

    @Override
    public int getContentType() {
        return TYPE_FEATURE;
    }

    @Override
    public String getContentTypeName() {
        return TYPE_FEATURE_NAME;
    }

    /**
     * Equality is by reference only, so two features with the same data stay distinct in sets and
     * maps; hashCode matches this with the identity hash.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    protected Feature(Parcel in) {
        super(in);
    }

    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel source) {
            return new Feature(source);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
}
