package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum TrackEvent {
    ABOUT, ACTIVITY_CARD, CHECK_UPDATE, CLEAR_CACHE, FEED_BACK, LOGOUT, MESSAGE_SWITCH
}
