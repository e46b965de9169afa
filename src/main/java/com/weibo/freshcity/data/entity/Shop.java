/*
 * Groups a POI with lists of Huodong activities and sales, each with its own total count, plus a
 * list of Feed contents.
 */
package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Feed;

import java.util.List;

public class Shop {
    public ArticlePOI poi;
    public List<Huodong> activities;
    public int activityTotal;
    public List<Huodong> sales;
    public int saleTotal;
    public List<Feed> contents;
}
