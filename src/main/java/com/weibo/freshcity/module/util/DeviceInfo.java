/*
 * Static helpers that read process, OS, device, app and screen details through the application
 * instance, so that instance must be set before any call. Five static fields cache lazily fetched
 * strings; each getter treats an empty cached value as missing and fetches again on the next call.
 * getDeviceUniqueId builds on getImei and getAndroidId, and getDebugInfo joins several getters
 * into one text block. Status bar tinting runs only when isFlyme, which reads a system property by
 * reflection, reports a Flyme build.
 */
package com.weibo.freshcity.module.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.weibo.freshcity.FreshCityApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DeviceInfo {

    /**
     * Lazy caches for the getters below; an empty value is never kept as final, so a failed or
     * empty lookup is retried.
     */
    private static String deviceId;
    private static String imei;
    private static String channel;
    private static String versionName;
    private static String androidId;

    public static boolean isMainProcess() {
        boolean isMainProcess = false;
        try {
            PackageInfo packageInfo = FreshCityApplication.instance.getPackageManager().getPackageInfo(
                    FreshCityApplication.instance.getPackageName(), 0);
            // The main process is the one whose name equals the package name; a missing package
            // info leaves the result false.
            if (!TextUtils.isEmpty(packageInfo.packageName) && packageInfo.packageName.equals(getProcessName()))
                isMainProcess = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isMainProcess;
    }

    public static boolean isImgbedProcess() {
        // A secondary process is named by the package name plus a colon suffix, as in the
        // manifest's process attribute.
        String pkgName = FreshCityApplication.instance.getPackageName() + ":imgbed";
        return pkgName.equals(getProcessName());
    }

    public static String getProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) FreshCityApplication.instance
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running app processes; returns null when no entry
        // matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        // 不去掉空格
        return Build.MODEL;
    }

    public static String getDeviceUniqueId() {
        if (TextUtils.isEmpty(deviceId)) {
            // IMEI and Android ID are appended in that order, skipping empty parts, so the digest
            // still changes when only one is available.
            StringBuilder deviceIdSB = new StringBuilder();
            String imei = getImei();
            if (!TextUtils.isEmpty(imei)) deviceIdSB.append(imei);
            String androidId = getAndroidId();
            if (!TextUtils.isEmpty(androidId)) deviceIdSB.append(androidId);

            // The result is cached only if the digest is non-empty.
            deviceId = StringUtils.digest(deviceIdSB.toString(), "MD5");
        }

        return deviceId;
    }

    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = android.provider.Settings.Secure.getString(FreshCityApplication.instance.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return androidId;
    }

    public static String getAppVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            try {
                Context ctx = FreshCityApplication.instance;
                versionName = ctx.getPackageManager().getPackageInfo(ctx
                        .getPackageName(), 0).versionName;
            } catch (Throwable e) {
                // A fixed version string is returned when the package manager lookup throws.
                versionName = "3.6.2";
            }
        }
        return versionName;
    }

    /** Version, channel, device id, IMEI and screen size, for the about screen's hidden debug toast. */
    public static String getDebugInfo() {
        return "version: " + getAppVersionName() + "\nchannel: " + getChannel() + "\ndevice: " + getDeviceUniqueId()
                + "\nimei: " + getImei() + "\nscreen: " + getScreenResolution();
    }

    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) FreshCityApplication.instance.getSystemService(
                        Context.TELEPHONY_SERVICE);
                // A null result from getDeviceId is not cached, so the next call asks the
                // telephony service again.
                imei = telephonyManager.getDeviceId();

            } catch (Throwable e) {
                // An empty string marks the failure but is still retried next call because of the
                // isEmpty check.
                imei = "";

                LogUtil.logError("AppUtil", "Get IMEI failed! error: " + e.getMessage());
            }
        }
        return imei;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    public static String getScreenResolution() {
        WindowManager wm = (WindowManager) FreshCityApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Height comes before width, as in 1920x1080 for a portrait phone; the numbers follow the
        // display's current rotation.
        return metrics.heightPixels + "x" + metrics.widthPixels;
    }

    public static boolean isFlyme() {
        String flyme = getSystemProperty("ro.build.display.id", "");
        if (TextUtils.isEmpty(flyme))
            return false;
        // Only the lowercase form decides the result, so a mixed-case display id still matches.
        return flyme.contains("flyme") || flyme.toLowerCase().contains("flyme");
    }

    public static boolean isPortrait(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // Anything other than landscape counts as portrait, including an undefined orientation.
        return orientation == Configuration.ORIENTATION_PORTRAIT
                || orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getChannel() {
        // The default channel is treated like an empty one, so the lookup is repeated until it
        // yields a real value.
        if (TextUtils.isEmpty(channel) || "xc_def".equals(channel)) {
            channel = com.d.a.a.g.a(FreshCityApplication.instance);
            if (TextUtils.isEmpty(channel)) {
                // The build type is fixed at compile time
                if (!"release".equals("release")) {
                    channel = "dev";

                } else {
                    channel = "xc_def";
                }
            }
        }
        return channel;
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        String ret;
        try {
            // SystemProperties is not public API, so its static get method is found and called by
            // reflection; the receiver passed to invoke is ignored for a static method.
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            ret = (String) method.invoke(clz, propName, defaultValue);
        } catch (Exception ex) {
            LogUtil.logError("AppUtil", "Read system properties.", ex);
            // Any reflection failure falls back to the caller's default, which isFlyme passes as
            // empty so the check returns false.
            ret = defaultValue;
        }
        return ret;
    }

    public static void setDarkStatusBar(Window win, boolean dark) {
        // On other builds the call does nothing.
        if (isFlyme()) setMeizuDarkStatusBar(win, dark);
    }

    public static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is a static field, read with a null receiver; the flags word is per
                // LayoutParams instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);

                if (dark) {
                    // Sets or clears only that bit, keeping the other flag bits, then writes the
                    // params back so the window applies them.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // Missing fields on non-Meizu builds land here and the method returns false.
                LogUtil.logWarn(e);
            }
        }
        return result;
    }
}
