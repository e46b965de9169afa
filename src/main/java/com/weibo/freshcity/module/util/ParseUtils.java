/*
 * Each parser trims its input, parses it and maps any failure, including null input, to the
 * caller's default.
 */
package com.weibo.freshcity.module.util;

import java.util.Collection;

/**
 * Lenient number parsing with defaults, and small checks.
 */
public class ParseUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The name the screen's share menu and share events are matched by.
     */
    public static String getClassName(Object object) {
        // getName gives the fully qualified name, package included, unlike the simple names used
        // as log tags.
        return object.getClass().getName();
    }

    public static int parseInt(String s, int def) {
        try {
            // " 42 " parses to 42. A null input throws inside trim and "4.2" fails to parse; both
            // yield def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    public static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    public static double parseDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    public static double logBase(int base, double x) {
        // logBase(2, 8) is about 3. A base of 1 divides by zero, giving an infinity, or NaN when x
        // is also 1.
        return Math.log(x) / Math.log(base);
    }
}
