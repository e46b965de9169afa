/*
 * Extends PoiListWithFilter with a list of matching articles, and that list starts empty rather
 * than null.
 */
package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.feed.Article;

import java.util.ArrayList;
import java.util.List;

public class SearchResult extends PoiListWithFilter {
    public List<Article> articles = new ArrayList<>();
}
