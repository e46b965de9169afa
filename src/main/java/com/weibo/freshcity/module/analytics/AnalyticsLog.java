package com.weibo.freshcity.module.analytics;

import com.umeng.analytics.MobclickAgent;
import com.weibo.freshcity.FreshCityApplication;

public final class AnalyticsLog {

    /**
     * Always passes the application instance, so callers need no Context.
     */
    public static void logMessage(String category, String message) {
        MobclickAgent.onEvent(FreshCityApplication.instance, category, message);
    }

    /**
     * A named event (an enum constant or another event object): its type is the category and its
     * name the message.
     */
    public static void logEvent(Object event) {
        logMessage(event.getClass().getSimpleName(), String.valueOf(event));
    }
}
