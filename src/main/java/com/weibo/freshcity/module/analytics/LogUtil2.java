package com.weibo.freshcity.module.analytics;

import com.g.a.b_2;
import com.weibo.freshcity.FreshCityApplication;

public final class LogUtil2 {

    /**
     * Always passes the application instance, so callers need no Context.
     */
    public static void logMessage(String category, String message) {
        b_2.a(FreshCityApplication.instance, category, message);
    }
}
