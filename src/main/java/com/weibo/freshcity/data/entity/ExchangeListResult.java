/*
 * Holds one page of bonus exchange history records with its page number and count.
 */
package com.weibo.freshcity.data.entity;

import java.util.List;

public class ExchangeListResult {
    public int page;
    public int count;
    public List<ExchangeBonusRecordModel> history;
}
