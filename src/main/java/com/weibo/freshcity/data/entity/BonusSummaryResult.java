/*
 * Groups a user's credits, bonus amount, related activities, bonus configs and recent point tips
 * into one result object.
 */
package com.weibo.freshcity.data.entity;

import java.util.List;

public class BonusSummaryResult {

    public int credits;
    public List<Huodong> activities;
    public List<PointBonus> bonusConfigs;
    public List<MyPointTip> recent;
    public double bonus;

}
