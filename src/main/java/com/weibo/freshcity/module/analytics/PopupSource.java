package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum PopupSource {
    LOOK_COUPON, POPUP_WIN_DIALOG, SHOW_WIN
}
