/*
 * Holds one page of feed contents and sales, with the paging markers startId, startType and
 * lastRequestTime; isData starts true.
 */
package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.entity.feed.Feed;

import java.util.List;

public class ContentList {
	public int startId;
	public int startType;
	public long lastRequestTime;
	public boolean isData = true;
	public List<Feed> contents;
	public List<Huodong> sales;

}
