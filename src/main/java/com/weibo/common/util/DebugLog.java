/*
 * Android logging helper in which each public method turns its input into text and calls
 * logWithLevel. While enabled is true, logWithLevel prefixes the message with the caller's file,
 * line and method, splits it into pieces of at most 4000 characters and writes each piece through
 * writeToLogcat. writeToLogcat picks the level from a numeric code: 2 debug, 4 info, 8 warn, 16
 * error and 1 verbose.
 */
package com.weibo.common.util;

import android.util.Log;

/**
 * For debug: prefixes messages with the caller's position and splits long
 * messages into chunks.
 */
public final class DebugLog {
	public static boolean enabled = true;

	// To easy use, please use the following methods
	public static void error(String tag, String msg) {
		logWithLevel(tag, msg, 16);
	}

	public static void exception(String tag, Exception e) {
		logWithLevel(tag, Log.getStackTraceString(e), 16);
	}

	public static void warn(String tag, String msg, Throwable tr) {
		String log = msg + "" + Log.getStackTraceString(tr);
		logWithLevel(tag, log, 8);
	}

	public static void info(String tag, String msg) {
		logWithLevel(tag, msg, 4);
	}

	public static void debug(String tag, String msg) {
		logWithLevel(tag, msg, 2);
	}

	private static void logWithLevel(String tag, String msgText, int logLevel) {
		if (enabled) {
			Thread thread = Thread.currentThread();
			StackTraceElement trace[] = thread.getStackTrace();
			// frame of the code that called one of the public log methods
			StackTraceElement closestCaller = trace[4];
			String stackInfo = "[" + closestCaller.getFileName() + "("
					+ closestCaller.getLineNumber() + ") "
					+ closestCaller.getMethodName() + "] ";
			msgText = stackInfo + msgText;
			int maxLen = 4000;
			String msg = msgText;
			// Example: 9000 characters give count 2, so [0,4000) and [4000,8000) are written, then
			// the remainder [8000,9000).
			int count = msg.length() / maxLen; 
			if (count > 0) {
				int index = 0;
				for (int i = 0; i < count; ++i) {
					String substr = msg.substring(index, index + maxLen);
					writeToLogcat(tag, substr, logLevel);
					index += maxLen;
				}
				String leftonestr = msg.substring(index, msg.length());
				writeToLogcat(tag, leftonestr, logLevel);
			} else {
				writeToLogcat(tag, msgText, logLevel);
			}
		}
	}

	private static void writeToLogcat(String tag, String msgText, int logLevel) {
		switch (logLevel) {
		case 2:
			Log.d(tag, msgText);
			break;
		case 4:
			Log.i(tag, msgText);
			break;
		case 16:
			Log.e(tag, msgText);
			break;
		case 8:
			Log.w(tag, msgText);
			break;
		case 1:
			Log.v(tag, msgText);
			break;
		// Codes outside the five handled ones are dropped without logging.
		default:
			break;
		}
	}

}
