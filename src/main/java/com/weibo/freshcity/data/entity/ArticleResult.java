package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.feed.Article;

import java.util.List;

/**
 * article/get: the article (its body is rebuilt by ArticleResultDeserializer) with what the page
 * shows around it.
 */
public class ArticleResult {
    public Article article;
    public Recommend ads;
    public List<Comment> comments;
    public List<Huodong> sales;
    public List<Huodong> activities;
}
