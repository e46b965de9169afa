package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum AnalyticsEvent {
    ALL_CITY, COLLECT, HOT_MONTH, NEARLY, POPUP_WIN_DIALOG
}
