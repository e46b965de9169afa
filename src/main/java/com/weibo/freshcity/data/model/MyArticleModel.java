/*
 * Bundles what a user's article page needs: the account, the Weibo profile, a list of articles and
 * an article count. The count is stored and parceled on its own, separate from the list's size.
 * Instances cross Android component boundaries as Parcelables. writeToParcel and the protected
 * Parcel constructor must stay in the same field order: account, user, articles, count.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.ArticleModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.user.UserInfo;

import java.util.List;

public class MyArticleModel implements Parcelable {

    private UserInfo account;
    private WeiboUserInfo user;
    private List<ArticleModel> articles;
    private int article_count;

    public UserInfo getAccount() {
        return account;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public WeiboUserInfo getUser() {
        return user;
    }

    public void setUser(WeiboUserInfo user) {
        this.user = user;
    }

    public List<ArticleModel> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleModel> articles) {
        this.articles = articles;
    }

    public int getArticleCount() {
        return article_count;
    }

    public void setArticleCount(int article_count) {
        this.article_count = article_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both nested objects are written with flags 0, not the caller's flags, so they are always
        // written as plain values.
        dest.writeParcelable(this.account, 0);
        dest.writeParcelable(this.user, 0);
        // writeTypedList stores the list's size and then each ArticleModel. A null list is
        // recorded so that it reads back as null.
        dest.writeTypedList(articles);
        dest.writeInt(this.article_count);
    }

    public MyArticleModel() {
    }

    protected MyArticleModel(Parcel in) {
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.user = in.readParcelable(WeiboUserInfo.class.getClassLoader());
        // ArticleModel.CREATOR rebuilds each element. The result is a new ArrayList, not the list
        // instance that was written.
        this.articles = in.createTypedArrayList(ArticleModel.CREATOR);
        // The count is read last because it was written last, after the list.
        this.article_count = in.readInt();
    }

    public static final Creator<MyArticleModel> CREATOR = new Creator<MyArticleModel>() {
        public MyArticleModel createFromParcel(Parcel source) {
            return new MyArticleModel(source);
        }

        public MyArticleModel[] newArray(int size) {
            return new MyArticleModel[size];
        }
    };

    @Override
    public String toString() {
        return "MyArticleModel{" +
                "account=" + account +
                ", user=" + user +
                ", articles=" + articles +
                ", article_count=" + article_count +
                '}';
    }
}
