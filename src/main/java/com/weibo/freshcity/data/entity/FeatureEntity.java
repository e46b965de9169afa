/*
 * Pairs a subject with its list of articles and carries both across components as a Parcelable;
 * toString prints both parts.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.ArticleModel;
import com.weibo.freshcity.data.entity.feed.SubjectModel;

import java.util.List;

public class FeatureEntity implements Parcelable {
    public List<ArticleModel> articles;
    /**
     * Nested Parcelable, written with the caller's flags.
     */
    public SubjectModel feature;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The article list is written first and the subject second. The Parcel constructor reads
        // them back in that same order, using ArticleModel.CREATOR and SubjectModel's class
        // loader.
        dest.writeTypedList(this.articles);
        dest.writeParcelable(this.feature, flags);
    }

    public FeatureEntity() {
    }

    protected FeatureEntity(Parcel in) {
        this.articles = in.createTypedArrayList(ArticleModel.CREATOR);
        this.feature = in.readParcelable(SubjectModel.class.getClassLoader());
    }

    public static final Creator<FeatureEntity> CREATOR = new Creator<FeatureEntity>() {
        @Override
        public FeatureEntity createFromParcel(Parcel source) {
            return new FeatureEntity(source);
        }

        @Override
        public FeatureEntity[] newArray(int size) {
            return new FeatureEntity[size];
        }
    };

    @Override
    public String toString() {
        return "FeatureEntity{" +
                "articles=" + articles +
                ", feature=" + feature +
                '}';
    }
}
