/*
 * Carries one Article in a public, reassignable field set by the constructor.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.feed.Article;

public class ArticleHolder {
    public Article article;

    public ArticleHolder(Article article) {
        this.article = article;
    }
}
