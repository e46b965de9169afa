/*
 * Holds search results behind getters only: an article count, a highlight prefix string, and lists
 * of SubjectModel and ArticleModel. Both lists start empty, so their getters return an empty list
 * rather than null unless the fields are assigned elsewhere. highlight_prefix starts as null.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.data.entity.SubjectModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResultModel {
    /** 搜索到的文章数量 */
    private int article_count;
    
    /** keywords中命中搜索条件关键字的前缀 */
    private String highlight_prefix;
    
    /** 带有关键字的特卖会模块title */
    private List<SubjectModel> subjects = new ArrayList<SubjectModel>();
    
    /** 带有关键字文章 */
    private List<ArticleModel> articles = new ArrayList<ArticleModel>();

    public int getArticleCount() {
        return article_count;
    }
    
    public List<SubjectModel> getSubjects() {
        return subjects;
    }
    
    public List<ArticleModel> getArticles() {
        return articles;
    }
    
    public String getHighlightPrefix() {
        return highlight_prefix;
    }
}
