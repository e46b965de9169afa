/*
 * Reads and writes typed values in one private preferences file, looked up through the application
 * instance on every call. The one-argument getters default to false, 0 or the empty string.
 */
package com.weibo.freshcity.module.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.freshcity.FreshCityApplication;

/**
 * The app's own settings, kept in one preferences file.
 */
public class PrefsHelper {

    private static SharedPreferences prefs() {
        return FreshCityApplication.instance.getSharedPreferences("fresh_city_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        // Reading a key that was stored with a different type throws ClassCastException instead of
        // returning the default.
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so a following get
        // already sees the value. Each put commits on its own, so two puts are not applied as one
        // unit.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * A null value removes the key, as Editor.putString defines.
     */
    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
