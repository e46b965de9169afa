/*
 * Groups five lists that travel together: two of articles, two of subjects and one of areas. It is
 * a plain holder with no parcel support. Every list starts empty, so a getter returns a non-null
 * list unless a setter has stored null. Setters keep the caller's list object itself, so later
 * changes to that list show through the getters.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.AreaModel;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.data.entity.SubjectModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoverModel {

    /** 生活随笔 */
    private List<ArticleModel> wemedia_articles = new ArrayList<ArticleModel>();

    /** 最in专场 */
    private List<SubjectModel> subjects = new ArrayList<SubjectModel>();

    /** 最in街道 */
    private List<AreaModel> tags = new ArrayList<AreaModel>();

    /**
     * Has the same element type as subjects but is kept and exposed separately.
     */
    private List<SubjectModel> features = new ArrayList<SubjectModel>();

    /** 最in内容 */
    private List<ArticleModel> articles = new ArrayList<ArticleModel>();

    /**
     * Reads the wemedia_articles field; the getter and field names differ.
     */
    public List<ArticleModel> getLifeExcepts() {
        return wemedia_articles;
    }

    public void setLifeExcepts(List<ArticleModel> wemedia_articles) {
        this.wemedia_articles = wemedia_articles;
    }

    public List<SubjectModel> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectModel> subjects) {
        this.subjects = subjects;
    }

    public List<AreaModel> getTags() {
        return tags;
    }

    public void setTags(List<AreaModel> tags) {
        this.tags = tags;
    }

    public List<SubjectModel> getFeatures() {
        return features;
    }

    public void setFeatures(List<SubjectModel> features) {
        this.features = features;
    }

    public List<ArticleModel> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleModel> articles) {
        this.articles = articles;
    }
}
