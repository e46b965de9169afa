/*
 * A page of friends with previous and next cursors and a total count.
 */
package com.weibo.freshcity.data.entity;

import java.util.ArrayList;

public class WeiboFriendData {
    public ArrayList<WeiboFriend> users = new ArrayList<>();

    public int previousCursor;
    public int nextCursor;
    public int totalNumber;
}
