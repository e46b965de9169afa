/*
 * Holds one page of article search results and the overall hit count. It is written to a Parcel as
 * a typed list then an int, and read back in the same order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.ArticleModel;

import java.util.List;

/**
 * 搜索——文章
 */
public class SearchArticlesModel implements Parcelable {
    public List<ArticleModel> articles; //文章数据
    public int total; //总数

    public SearchArticlesModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written through ArticleModel's own writeToParcel, without a class name for
        // each item, so the reader must supply ArticleModel.CREATOR.
        dest.writeTypedList(articles);
        dest.writeInt(this.total);
    }

    protected SearchArticlesModel(Parcel in) {
        // Gives null when the written list was null.
        this.articles = in.createTypedArrayList(ArticleModel.CREATOR);
        this.total = in.readInt();
    }

    public static final Creator<SearchArticlesModel> CREATOR = new Creator<SearchArticlesModel>() {
        @Override
        public SearchArticlesModel createFromParcel(Parcel source) {
            return new SearchArticlesModel(source);
        }

        @Override
        public SearchArticlesModel[] newArray(int size) {
            return new SearchArticlesModel[size];
        }
    };
}
