package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum CardType {
    ACTIVITY_CARD, ADD_COLLECT, CARD_2_SHOP, COMMENT, DEL_COLLECT, MAP, PHONE, PPT, SHARE
}
