/*
 * One map cluster from MapData: a coordinate point, a count, and the feeds grouped there.
 */
package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.feed.Feed;

import java.util.List;

public class MapAggregation {
    public double lon; //经度
    public double lat; //纬度
    public int count; //数量
    public List<Feed> contents; //内容
}
