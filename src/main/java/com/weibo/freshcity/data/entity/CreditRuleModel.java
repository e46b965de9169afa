/*
 * Plain pair of ints, praise and creditAdd, with no parcel support.
 */
package com.weibo.freshcity.data.entity;

public class CreditRuleModel {
    public int praise;
    public int creditAdd;
}
