package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑 (feed content_type FEATURE): a titled set of articles.
 */
public class Feature extends Feed {

    public long id;
    public String title;
    public String image;
    public List<Article> articles = new ArrayList<>();

    public Feature() {
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getContentType() {
        return TYPE_FEATURE;
    }

    @Override
    public String getContentTypeName() {
        return TYPE_FEATURE_NAME;
    }

    @Override
    public String getContentId() {
        return getContentTypeName() + '-' + id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeTypedList(articles);
    }

    protected Feature(Parcel in) {
        id = in.readLong();
        title = in.readString();
        image = in.readString();
        articles = in.createTypedArrayList(Article.CREATOR);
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
