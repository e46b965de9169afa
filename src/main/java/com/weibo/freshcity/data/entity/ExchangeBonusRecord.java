/*
 * Holds one bonus exchange entry: its id, amount, creation time and package name.
 */
package com.weibo.freshcity.data.entity;

public class ExchangeBonusRecord {
	public double amount;
	public long id;
	public String createTime;
	public String packageName;
}
