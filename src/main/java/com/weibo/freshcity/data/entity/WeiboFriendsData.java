/*
 * Holds WeiboFriendModel users with next and previous cursors and a total count; users starts
 * empty, not null.
 */
package com.weibo.freshcity.data.entity;

import java.util.ArrayList;

public class WeiboFriendsData {
    public int nextCursor;
    public int previousCursor;
    public int totalNumber;
    public ArrayList<WeiboFriendModel> users = new ArrayList<WeiboFriendModel>();
}
