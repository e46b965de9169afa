// Stand-in for the Sina push SDK's LogUtil: logcat logging under the tag SinaPush.
package com.sina.push.utils;

import android.util.Log;

public class LogUtil {
    public static boolean DEBUGB = false;

    public static void debug(String message) {
        Log.d("SinaPush", message);
    }

    public static void info(String message) {
        Log.i("SinaPush", message);
    }

    public static void error(String message) {
        Log.e("SinaPush", message);
    }
}
