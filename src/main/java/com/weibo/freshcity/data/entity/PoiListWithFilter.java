/*
 * Holds a count, a list of ArticlePOI entries and three Tag lists named tags, areas and types.
 */
package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

import java.util.List;

public class PoiListWithFilter {
    public int count;
    public List<Tag> tags;
    public List<Tag> areas;
    public List<Tag> types;
    public List<ArticlePOI> pois;

}
