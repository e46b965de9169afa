package com.weibo.freshcity.data.entity;

import java.util.List;

/**
 * 商品详情信息
 */
public class ProductDetailModel {
    /**
     * Same purchase fields as HuodongDetailModel, here with a product and its related items.
     */
    public boolean canBuy; //是否可购买
    public int bought; //已经购买数量
    public List<HuodongModel> rands; //相关推荐
    public HuodongModel sale; //商品数据
}
