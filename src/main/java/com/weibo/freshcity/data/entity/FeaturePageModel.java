/*
 * Holds the data for a feature page and parcels it field by field: ids, names, images, title,
 * description, a total count and the article list.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.ArticleModel;

import java.util.ArrayList;
import java.util.List;

public class FeaturePageModel implements Parcelable {
    public long featureId;
    public String featureName;
    public String poiName;
    public String featureImg;
    public String title;
    public String posterImg;
    public String desc;
    public long total;
    /**
     * Starts empty so a freshly built page has a list to add to; unparceling replaces it with the
     * list read from the Parcel.
     */
    public List<ArticleModel> articles = new ArrayList<>();

    public FeaturePageModel() {
    }

    /**
     * Reads a long, six strings, a long and then the articles, the exact order writeToParcel uses.
     * Any new field must be added at the same spot on both sides.
     */
    protected FeaturePageModel(Parcel in) {
        featureId = in.readLong();
        featureName = in.readString();
        poiName = in.readString();
        featureImg = in.readString();
        title = in.readString();
        posterImg = in.readString();
        desc = in.readString();
        total = in.readLong();
        articles = in.createTypedArrayList(ArticleModel.CREATOR);
    }

    public static final Creator<FeaturePageModel> CREATOR = new Creator<FeaturePageModel>() {
        @Override
        public FeaturePageModel createFromParcel(Parcel in) {
            return new FeaturePageModel(in);
        }

        @Override
        public FeaturePageModel[] newArray(int size) {
            return new FeaturePageModel[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(featureId);
        dest.writeString(featureName);
        dest.writeString(poiName);
        dest.writeString(featureImg);
        dest.writeString(title);
        dest.writeString(posterImg);
        dest.writeString(desc);
        dest.writeLong(total);
        dest.writeTypedList(articles);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
