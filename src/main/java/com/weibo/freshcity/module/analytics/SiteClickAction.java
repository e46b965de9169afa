package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum SiteClickAction {
    CLOSE, QUICK_SELECT
}
