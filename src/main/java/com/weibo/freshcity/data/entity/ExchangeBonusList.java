/*
 * Holds one page of bonus exchange records with a count and a page number.
 */
package com.weibo.freshcity.data.entity;

import java.util.List;

public class ExchangeBonusList {
	public int count;
	public int page;
	public List<ExchangeBonusRecord> history;
}
