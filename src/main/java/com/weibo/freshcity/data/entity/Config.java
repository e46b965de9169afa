/*
 * Holds settings returned by the server, including a server timestamp, a recommendation flag,
 * rating permissions, ratio and rank data, with toString listing every field.
 */
package com.weibo.freshcity.data.entity;

import java.util.List;

public class Config {
	public String shareTopic;
	public String servicePhone;
	public long serverTimestamp;
	public boolean isAppRecommend;
	public List<Integer> poiRatePermission;
	public PoiRatio poiRatio;
	public List<PoiRank> poiRank;

	@Override
	public String toString() {
		return "Config{" +
				"shareTopic='" + shareTopic + '\'' +
				", servicePhone='" + servicePhone + '\'' +
				", serverTimestamp=" + serverTimestamp +
				", isAppRecommend=" + isAppRecommend +
				", poiRatePermission=" + poiRatePermission +
				", poiRatio=" + poiRatio +
				", poiRank=" + poiRank +
				'}';
	}
}
