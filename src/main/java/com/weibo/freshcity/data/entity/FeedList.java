package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.feed.Feed;

import java.util.List;

/**
 * Plain holder. contents stays null until it is assigned.
 */
public class FeedList {
	public String hotContentId;

	public String latestContentId;

	public List<Feed> contents;
}
