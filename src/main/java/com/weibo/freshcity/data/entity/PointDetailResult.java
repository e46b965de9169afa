/*
 * Credit history: a list of PointRecord entries and the credit total.
 */
package com.weibo.freshcity.data.entity;

import java.util.List;

public class PointDetailResult  {

    public List<PointRecord> creditDetail;
    public int creditTotal;
}
