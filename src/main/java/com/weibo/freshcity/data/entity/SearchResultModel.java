/*
 * Adds a list of article hits to PoiListWithFilter; the list starts empty, so readers never see
 * null unless it is set to null.
 */
package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.feed.ArticleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索反馈
 */
public class SearchResultModel extends PoiListWithFilter {
    public List<ArticleModel> articles = new ArrayList<>();
}
