/*
 * Stores an auto-play mode in preferences and turns it into a yes-or-no decision based on the
 * current connection.
 */
package com.weibo.freshcity;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.module.util.PrefsHelper;

public final class AutoPlaySettings {

    public static boolean isSupported() {
        return true;
    }

    public static void setAutoPlayMode(int mode) {
        PrefsHelper.putInt("key_auto_play", mode);
    }

    public static int getAutoPlayMode() {
        return PrefsHelper.getInt("key_auto_play", 1);
    }

    /**
     * Mode 2 never plays and mode 0 plays on any connection NetworkUtils reports; every other
     * value, including the default 1 returned when nothing is stored, plays only on Wi-Fi.
     */
    public static boolean shouldAutoPlay() {
        int autoPlayMode = getAutoPlayMode();
        if (autoPlayMode == 2) {
            return false;
        } else if (autoPlayMode == 0) {
            return NetworkUtils.isNetworkConnected(FreshCityApplication.instance);
        } else {
            return NetworkUtils.isWifiConnected(FreshCityApplication.instance);
        }
    }
}
