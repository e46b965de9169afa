/*
 * Describes a feature entry with its names, images, description, a total, and a list of articles,
 * and can be passed through a Parcel. The Parcel constructor reads the fields back in the same
 * order that writeToParcel writes them, ending with the typed article list.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeatureModel implements Parcelable {
    public long featureId;
    public String featureName;
    public String poiName;
    public String featureImg;
    public String title;
    public String posterImg;
    public String desc;
    public long total;
    /**
     * Starts as an empty list so that a newly built instance can be iterated without a null check.
     */
    public List<ArticleModel> articles = new ArrayList<>();

    public FeatureModel() {
    }

    protected FeatureModel(Parcel in) {
        this.featureId = in.readLong();
        this.featureName = in.readString();
        this.poiName = in.readString();
        this.featureImg = in.readString();
        this.title = in.readString();
        this.posterImg = in.readString();
        this.desc = in.readString();
        this.total = in.readLong();
        // createTypedArrayList gives null when a null list was written, so after a parcel round
        // trip this field may no longer be the default empty list.
        this.articles = in.createTypedArrayList(ArticleModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(featureId);
        parcel.writeString(featureName);
        parcel.writeString(poiName);
        parcel.writeString(featureImg);
        parcel.writeString(title);
        parcel.writeString(posterImg);
        parcel.writeString(desc);
        parcel.writeLong(total);
        // Writes the typed list without per-item class names, which is why the reader must supply
        // ArticleModel.CREATOR.
        parcel.writeTypedList(articles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FeatureModel> CREATOR = new Parcelable.Creator<FeatureModel>() {
        @Override
        public FeatureModel createFromParcel(Parcel p) {
            return new FeatureModel(p);
        }

        @Override
        public FeatureModel[] newArray(int size) {
            return new FeatureModel[size];
        }
    };
}
