/*
 * One credit history row: count, id, action text and creation time.
 */
package com.weibo.freshcity.data.entity;

public class PointRecord {

    public int count;
    public long id;
    public String action;
    public String createTime;

}
