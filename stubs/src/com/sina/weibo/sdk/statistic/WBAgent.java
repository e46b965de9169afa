// Stand-in for the Sina Weibo SDK's WBAgent (usage statistics): settings are kept, nothing is recorded or uploaded.
package com.sina.weibo.sdk.statistic;

import android.content.Context;

public class WBAgent {
    private static String appKey;
    private static String channel;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setChannel(String channelId) {
        channel = channelId;
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void uploadAppLogs(Context context) {
    }
}
