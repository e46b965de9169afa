package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum StatisticsEvent {
    BACK_NOT_SAVE, BACK_SAVE, CLASSIC_ENTERTAINMENT, CLASSIC_FAMILY, CLASSIC_FOOD, CLASSIC_SHOP, CLASSIC_TRAVEL, CONTENT_IMAGE, CONTENT_TEXT, HELP, LONG_PRESS, POI_AMAP, POI_OUR, PREVIEW, PUBLISH, SAVE_DRAFT, SET_COVER, UNCHECK_SYNC
}
