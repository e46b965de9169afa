/*
 * Plain data holder that groups an ArticlePOI, two HuodongModel lists with their totals, and a
 * list of FeedModel entries.
 */
package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.FeedModel;

import java.util.List;

public class ShopModel {
    public ArticlePOI poi;
    public int saleTotal;
    public List<HuodongModel> sales;
    public int activityTotal;
    public List<HuodongModel> activities;
    public List<FeedModel> contents;
}
