/*
 * Funnels debug, info, warn and error calls into writeLog with a tag, a message and a priority of
 * 2, 4, 8 or 16 respectively. The untagged overloads use the package name as the tag, the tagged
 * ones use the given string, and the Object ones use the object's simple class name. Exception
 * overloads first turn the throwable into its stack trace text, and the three-argument ones put
 * the message on the line above that trace.
 */
package com.weibo.freshcity.module.util;

import android.util.Log;

import com.weibo.freshcity.FreshCityApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Every method ends in writeLog, whose body is empty. Nothing is written for any priority (2, 4, 8
 * or 16), and appendLog is always false.
 */
public final class LogUtil {
    public static void logError(String message) {
        writeLog(packageName, message, 16, false);
    }

    /**
     * An argument typed as Exception binds to this overload at compile time, while Errors and
     * other Throwables bind to the one below; both produce the same trace text.
     */
    public static void logError(Exception e) {
        // The stack trace string is still built even though writeLog discards it.
        String traceMessage = Log.getStackTraceString(e);
        writeLog(packageName, traceMessage, 16, false);
    }

    public static void logError(Throwable e) {
        // Log.getStackTraceString returns an empty string for a null throwable, so a null argument
        // yields an empty message instead of an exception.
        String traceMessage = Log.getStackTraceString(e);
        writeLog(packageName, traceMessage, 16, false);
    }

    public static void logError(String tag, String message) {
        writeLog(tag, message, 16, false);
    }

    public static void logError(String tag, Exception e) {
        String traceMessage = Log.getStackTraceString(e);
        writeLog(tag, traceMessage, 16, false);
    }

    public static void logError(String tag, Throwable tr) {
        String traceMessage = Log.getStackTraceString(tr);
        writeLog(tag, traceMessage, 16, false);
    }

    /**
     * object must be non-null, because its simple class name becomes the tag.
     */
    public static void logError(Object object, Exception e) {
        String tag = object.getClass().getSimpleName();
        String traceMessage = Log.getStackTraceString(e);
        writeLog(tag, traceMessage, 16, false);
    }

    public static void logError(String tag, String message, Throwable tr) {
        String traceMessage = Log.getStackTraceString(tr);
        // A null message becomes the text "null" through string concatenation, giving "null\n"
        // followed by the trace.
        traceMessage = message + "\n" + traceMessage;
        writeLog(tag, traceMessage, 16, false);
    }

    public static void logWarn(String message) {
        writeLog(packageName, message, 8, false);
    }

    public static void logWarn(Exception e) {
        String traceMessage = Log.getStackTraceString(e);
        writeLog(packageName, traceMessage, 8, false);
    }

    public static void logWarn(String tag, String message) {
        writeLog(tag, message, 8, false);
    }

    public static void logWarn(String tag, Exception e) {
        String traceMessage = Log.getStackTraceString(e);
        writeLog(tag, traceMessage, 8, false);
    }

    public static void logWarn(Object object, String message) {
        // object must be non-null here as well. The tag comes from its runtime class rather than
        // its declared type, and an anonymous class yields an empty simple name.
        String tag = object.getClass().getSimpleName();
        writeLog(tag, message, 8, false);
    }

    public static void logWarn(Object object, Throwable tr) {
        String tag = object.getClass().getSimpleName();
        String traceMessage = Log.getStackTraceString(tr);
        writeLog(tag, traceMessage, 8, false);
    }

    public static void logWarn(String tag, String message, Throwable tr) {
        String traceMessage = Log.getStackTraceString(tr);
        traceMessage = message + "\n" + traceMessage;
        writeLog(tag, traceMessage, 8, false);
    }

    public static void logInfo(String message) {
        writeLog(packageName, message, 4, false);
    }

    public static void logInfo(String tag, String message) {
        writeLog(tag, message, 4, false);
    }

    public static void logInfo(Object object, String message) {
        String tag = object.getClass().getSimpleName();
        writeLog(tag, message, 4, false);
    }

    public static void logDebug(String message) {
        writeLog(packageName, message, 2, false);
    }

    public static void logDebug(String tag, String message) {
        writeLog(tag, message, 2, false);
    }

    public static void logDebug(Object object, String message) {
        // This is the same tag rule BaseLogin.log applies by hand: a subclass logs under its own
        // simple name.
        String tag = object.getClass().getSimpleName();
        writeLog(tag, message, 2, false);
    }

    // 日志输出已关闭，所有调用在此结束
    private static void writeLog(final String tag, String message, int priority, boolean appendLog) {
    }

    /**
     * Runs when the class is first used and dereferences FreshCityApplication.instance. That must
     * be set before any logging call, or class initialization fails.
     */
    private final static String packageName = FreshCityApplication.instance.getPackageName();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("[MM-dd hh:mm:ss]", Locale.CHINA);
}
