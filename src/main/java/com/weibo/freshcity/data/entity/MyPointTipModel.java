/*
 * Plain holder for the fields of a points popup, with no logic.
 */
package com.weibo.freshcity.data.entity;

/**
 * 积分打印弹层
 */
public class MyPointTipModel {
    public String packageName;
    public String image;
    public int id;
    public String username;
    public String createTime;
}
