/*
 * Holds a list of WeiboFriendModel users, which starts empty, together with two int cursors and a
 * total count, behind getters only. getUsers returns the live ArrayList, so callers' changes alter
 * this object.
 */
package com.weibo.freshcity.data.model;

import java.util.ArrayList;

/**
 * 微博好友的data
 */
public class WeiboFriendsData {

    private int next_cursor;
    private int previous_cursor;
    private int total_number;
    private ArrayList<WeiboFriendModel> users = new ArrayList<WeiboFriendModel>();

    public int getPreviousCursor() {
        return previous_cursor;
    }

    public int getNextCursor() {
        return next_cursor;
    }

    public int getTotalNumber() {
        return total_number;
    }

    public ArrayList<WeiboFriendModel> getUsers() {
        return users;
    }
}
