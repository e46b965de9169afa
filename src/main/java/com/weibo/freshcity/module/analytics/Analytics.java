package com.weibo.freshcity.module.analytics;

import android.content.Context;

import com.weibo.freshcity.module.action.ActionManager;

/**
 * The app's own event reporting, as AnalyticsManager calls it; ActionManager is the one that runs.
 */
public interface Analytics {

    static Analytics getInstance() {
        return ActionManager.getInstance();
    }

    Analytics init(Context context, String url, String appKey, String secret);

    void trackEvent(String eventName, String eventData);

    void onPause();

    void onResume();
}
