/*
 * Plain holder for one entry in the points history.
 */
package com.weibo.freshcity.data.entity;

/**
 * 用于我的积分
 */
public class PointRecordModel {
    public long id;
    public String action;
    public int count;
    public String createTime;
}
