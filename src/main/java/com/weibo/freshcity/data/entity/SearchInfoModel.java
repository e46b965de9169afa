/*
 * Holds two lists of trending search keywords, one for articles and one for places; both start
 * empty instead of null.
 */
package com.weibo.freshcity.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索信息 热门关键词
 */
public class SearchInfoModel {
    public List<String> articleHotKeywords = new ArrayList<>(); //热门搜索分类
    public List<String> poiHotKeywords =new ArrayList<>();//热门搜索地点
}
