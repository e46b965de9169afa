package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum ClickEvent {
    ACTIVITY, ADDRESS, ARTICLE, FRESH, MORE_ACTIVITY, MORE_ARTICLE, MORE_FRESH, PHONE
}
