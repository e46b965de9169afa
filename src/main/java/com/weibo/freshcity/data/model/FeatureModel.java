/*
 * Describes one feature area, with names, images, a title, a description, a total and a list of
 * articles, and parcels all of it. writeToParcel writes the scalar fields in order and then the
 * article list with writeTypedList. The Parcel constructor reads them in the same order and fills
 * the list with readTypedList using the article CREATOR. The constructor has package access, which
 * is enough for FeatureModelCreator in this package.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.ArticleModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeatureModel implements Parcelable {

    /**
     * id（long）
     */
    private long feature_id;

    /**
     * 片区名称（string）
     */
    private String feature_name;

    /**
     * poi名称（string）
     */
    private String poi_name;

    /**
     * 片区首图（string）
     */
    private String feature_img;

    private String title;
    private String poster_img;
    private String desc;
    /**
     * Stored as its own long and set independently; nothing here derives it from articles.size().
     */
    private long total;
    /**
     * Initialized here so the list already exists when the Parcel constructor body reads into it,
     * and so getArticles returns an empty list on a new object.
     */
    private List<ArticleModel> articles = new ArrayList<ArticleModel>();

    public FeatureModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosterImg() {
        return poster_img;
    }

    public void setPosterImg(String poster_img) {
        this.poster_img = poster_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<ArticleModel> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleModel> articles) {
        this.articles = articles;
    }

    public long getFeatureId() {
        return feature_id;
    }

    public void setFeatureId(long feature_id) {
        this.feature_id = feature_id;
    }

    public String getFeatureName() {
        return feature_name;
    }

    public void setFeatureName(String feature_name) {
        this.feature_name = feature_name;
    }

    public String getPoiName() {
        return poi_name;
    }

    public void setPoiName(String poi_name) {
        this.poi_name = poi_name;
    }

    public String getFeatureImg() {
        return feature_img;
    }

    public void setFeatureImg(String feature_img) {
        this.feature_img = feature_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.feature_id);
        dest.writeString(this.feature_name);
        dest.writeString(this.poi_name);
        dest.writeString(this.feature_img);
        dest.writeString(this.title);
        dest.writeString(this.poster_img);
        dest.writeString(this.desc);
        dest.writeLong(this.total);
        // Writes an element count followed by each article through its own writeToParcel, keeping
        // element order; it comes last, so it must also be read last.
        dest.writeTypedList(articles);
    }

    FeatureModel(Parcel in) {
        this.feature_id = in.readLong();
        this.feature_name = in.readString();
        this.poi_name = in.readString();
        this.feature_img = in.readString();
        this.title = in.readString();
        this.poster_img = in.readString();
        this.desc = in.readString();
        this.total = in.readLong();
        // Fills the list created at the field declaration using the article CREATOR imported from
        // the entity package.
        in.readTypedList(articles, ArticleModel.CREATOR);
    }

    public static final Parcelable.Creator<FeatureModel> CREATOR = new FeatureModelCreator();
}
