// Stand-in for the Sina push SDK's SinaPushUtil: joins strings for log lines.
package com.sina.push.utils;

public class SinaPushUtil {

    public static String getFormatStrings(String[] values) {
        return values == null ? "null" : String.join(",", values);
    }
}
