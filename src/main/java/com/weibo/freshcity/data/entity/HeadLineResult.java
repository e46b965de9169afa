package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.feed.HeadLine;

import java.util.List;

/**
 * headline/detail: the headline with its recommendation and first comments.
 */
public class HeadLineResult {
    public HeadLine headline;
    public Recommend ads;
    public List<Comment> comments;
}
