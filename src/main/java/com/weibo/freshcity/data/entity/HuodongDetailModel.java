package com.weibo.freshcity.data.entity;

/**
 * 活动详情信息
 */
public class HuodongDetailModel {
    /**
     * Purchase state for the current user comes with the activity data.
     */
    public boolean canBuy; //是否可购买
    public int bought; //已经购买数量
    public HuodongModel activity; //活动数据
}
