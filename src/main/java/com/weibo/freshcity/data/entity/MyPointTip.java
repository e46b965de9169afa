/*
 * Plain record of one point tip: id, user name, image, package name and creation time.
 */
package com.weibo.freshcity.data.entity;

public class MyPointTip {

    public int id;
    public String username;
    public String image;
    public String packageName;
    public String createTime;

}
