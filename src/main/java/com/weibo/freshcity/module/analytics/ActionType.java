package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum ActionType {
    ACTIVITY, ADD, BUY, CLOSE, COMMIT_ORDER, CONFIRM_PAY
}
