package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum StatsType {
    ADD_IMAGE, BACK, BIG_IMAGE, IMAGE_DES, PUBLISH, SITE
}
