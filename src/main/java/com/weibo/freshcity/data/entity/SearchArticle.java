/*
 * Holds a list of articles from a search together with a total count, and moves them across a
 * Parcel. The article list is written as a typed list before the int total. The Parcel constructor
 * rebuilds the list through Article.CREATOR and then reads the total, so both sides must keep that
 * order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Article;

import java.util.List;

public class SearchArticle implements Parcelable {
    public List<Article> articles;
    public int total;

    public SearchArticle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.articles);
        dest.writeInt(this.total);
    }

    protected SearchArticle(Parcel in) {
        this.articles = in.createTypedArrayList(Article.CREATOR);
        this.total = in.readInt();
    }

    public static final Creator<SearchArticle> CREATOR = new Creator<SearchArticle>() {
        @Override
        public SearchArticle createFromParcel(Parcel source) {
            return new SearchArticle(source);
        }

        @Override
        public SearchArticle[] newArray(int size) {
            return new SearchArticle[size];
        }
    };
}
