/*
 * Carries a credit value together with an activity model.
 */
package com.weibo.freshcity.data.entity;

public class ExchangeRequestModel {
    public int credit;
    public HuodongModel activity;
}
