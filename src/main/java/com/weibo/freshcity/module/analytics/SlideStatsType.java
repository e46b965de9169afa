package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum SlideStatsType {
    BACK, CLICK_DELETE, DELETE_CANCEL, DELETE_SURE
}
