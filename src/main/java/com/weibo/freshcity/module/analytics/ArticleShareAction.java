package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through AnalyticsLog.logEvent (the enum's name is the category).
 */
public enum ArticleShareAction {
    CANCEL, SHARE_ARTICLE, SHARE_TO_FRIENDS, SHARE_TO_QZONE, SHARE_TO_WEIBO
}
