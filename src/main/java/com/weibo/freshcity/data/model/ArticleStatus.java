/*
 * Holds two flags for one article id, whether it is praised and whether it is a favorite. Each has
 * a plain getter and setter, with no other logic.
 */
package com.weibo.freshcity.data.model;

public class ArticleStatus {
    private long article_id;
    private boolean is_praise;
    private boolean is_favorite;

    public long getArticleId() {
        return article_id;
    }

    public void setArticleId(long article_id) {
        this.article_id = article_id;
    }

    public boolean isPraise() {
        return is_praise;
    }

    public void setPraise(boolean praise) {
        is_praise = praise;
    }

    public boolean isFavorite() {
        return is_favorite;
    }

    public void setFavorite(boolean favorite) {
        is_favorite = favorite;
    }
}
