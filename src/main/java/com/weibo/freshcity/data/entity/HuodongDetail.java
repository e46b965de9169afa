package com.weibo.freshcity.data.entity;

/**
 * 活动详情信息 (activity/detail)
 */
public class HuodongDetail {
    public boolean canBuy; //是否可购买
    public int bought; //已经购买数量
    public Huodong activity; //活动数据
}
