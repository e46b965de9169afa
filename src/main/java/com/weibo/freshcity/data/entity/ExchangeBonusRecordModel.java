/*
 * One exchange bonus record with amount, id, package name and creation time.
 */
package com.weibo.freshcity.data.entity;

public class ExchangeBonusRecordModel {
    public double amount;
    public long id;
    public String packageName;
    public String createTime;
}
