/*
 * One page of exchange bonus history, with a record count and a page number.
 */
package com.weibo.freshcity.data.entity;

import java.util.List;

public class ExchangeBonusListResult {
    public int count;
    public List<ExchangeBonusRecordModel> history;
    public int page;
}
