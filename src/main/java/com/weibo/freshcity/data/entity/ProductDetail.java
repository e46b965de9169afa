/*
 * Sale detail: whether it can be bought, the sale itself, a bought count and a list of further
 * Huodong entries.
 */
package com.weibo.freshcity.data.entity;

import java.util.List;

public class ProductDetail {

    public boolean canBuy;
    public Huodong sale;
    public int bought;
    public List<Huodong> rands;

}
