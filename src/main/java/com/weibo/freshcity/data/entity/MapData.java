package com.weibo.freshcity.data.entity;

import java.util.List;

/**
 * 地图页的数据 (article/map, search/map): the clusters and the radius, in metres, they cover.
 */
public class MapData {
    public double radius;
    public List<MapAggregation> aggregations;
}
