/*
 * Mutable holder for a POI, a server timestamp, lists of activities, articles and freshes, and
 * three totals. The totals are separate ints, and nothing in the class keeps activity_total,
 * article_total or fresh_total in step with the sizes of the matching lists, so they may differ.
 * None of the lists has an initializer, so each getter returns null until its setter or some other
 * assignment fills it. Unlike the neighbouring models it is not Parcelable.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;

import java.util.List;

public class ShopModel {
    /** 服务器时间 */
    private long server_timestamp;

    /** POI信息 */
    private ArticlePOI poi;

    /** 特卖会列表 */
    private List<ActivityModel> activities;
    /**
     * These three counts are stored as given, not computed from the lists below.
     */
    private int activity_total;
    private int article_total;
    private int fresh_total;
    /** 特卖会活动文章列表 */
    private List<ArticleModel> articles;

    /**
     * No initializer: getFreshes returns null until setFreshes is called.
     */
    private List<FreshModel> freshes;

    public long getServerTimestamp() {
        return server_timestamp;
    }

    public ArticlePOI getPoi() {
        return poi;
    }

    public List<ActivityModel> getActivities() {
        return activities;
    }

    public List<ArticleModel> getArticles() {
        return articles;
    }

    public List<FreshModel> getFreshes() {
        return freshes;
    }

    public void setFreshes(List<FreshModel> freshes) {
        this.freshes = freshes;
    }

    public void setServerTimestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    public void setPoi(ArticlePOI poi) {
        this.poi = poi;
    }

    public void setArticles(List<ArticleModel> articles) {
        this.articles = articles;
    }

    public void setActivities(List<ActivityModel> activities) {
        this.activities = activities;
    }

    public int getActivityTotal() {
        return activity_total;
    }

    public void setActivityTotal(int activity_total) {
        this.activity_total = activity_total;
    }

    public int getArticleTotal() {
        return article_total;
    }

    public void setArticleTotal(int article_total) {
        this.article_total = article_total;
    }

    public int getFreshTotal() {
        return fresh_total;
    }

    public void setFreshTotal(int fresh_total) {
        this.fresh_total = fresh_total;
    }
}
