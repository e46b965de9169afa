/*
 * Holds two int counters and two lists, one of ArticleModel and one of FeedModel, and passes them
 * through Android Parcels. With the no-argument constructor both lists start empty; the list
 * constructor sets only articles and leaves the counters at zero. writeToParcel writes the two
 * ints, then the typed articles list, then the generic contents list. The Parcel constructor reads
 * them back in that same order, and PublishListModelCreator calls it for CREATOR.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.ArticleModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PublishListModel implements Parcelable {
    private int total;
    private int domestic_total;
    private List<ArticleModel> articles = new ArrayList<ArticleModel>();
    private List<FeedModel> contents = new ArrayList<FeedModel>();

    public PublishListModel() {
    }

    protected PublishListModel(Parcel in) {
        this.total = in.readInt();
        this.domestic_total = in.readInt();
        // createTypedArrayList rebuilds elements with ArticleModel.CREATOR because writeTypedList
        // stores no class names, so it must stay paired with writeTypedList on the writing side.
        this.articles = in.createTypedArrayList(ArticleModel.CREATOR);
        // readList fills an existing list instead of returning one, so a new list is created
        // first.
        this.contents = new ArrayList<>();
        in.readList(this.contents, FeedModel.class.getClassLoader());
    }

    public PublishListModel(List<ArticleModel> articles) {
        this.articles = articles;
    }

    public List<ArticleModel> getArticles() {
        return articles;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FeedModel> getContents() {
        return contents;
    }

    public void setContents(List<FeedModel> contents) {
        this.contents = contents;
    }

    public void setArticles(List<ArticleModel> articles) {
        this.articles = articles;
    }

    public int getDomesticTotal() {
        return domestic_total;
    }

    public void setDomesticTotal(int domestic_total) {
        this.domestic_total = domestic_total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.domestic_total);
        dest.writeTypedList(this.articles);
        // writeList tags each element with its type, unlike writeTypedList; this is why the reader
        // passes FeedModel's class loader.
        dest.writeList(this.contents);
    }

    public static final Parcelable.Creator<PublishListModel> CREATOR = new PublishListModelCreator();
}
