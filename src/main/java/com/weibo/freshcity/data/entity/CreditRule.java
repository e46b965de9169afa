/*
 * Plain holder for two ints: a praise count and a credit increment.
 */
package com.weibo.freshcity.data.entity;

public class CreditRule {

	public int praise;
	public int creditAdd;
}
