/*
 * Two static helpers: one reports whether external storage is mounted, the other formats text with
 * Locale.CHINA whatever the device locale.
 */
package com.weibo.common.util;

import android.os.Environment;

import java.util.Locale;

public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String format(String fmt, Object... args) {
        return String.format(Locale.CHINA, fmt, args);
    }
}
