/*
 * Shared comparator giving natural String order; RequestSigner uses it to sort parameter keys
 * before signing.
 */
package com.weibo.freshcity.module.manager;

import java.util.Comparator;

final class StringKeyComparator implements Comparator<String> {
    private static final StringKeyComparator INSTANCE = new StringKeyComparator();

    private StringKeyComparator() {
    }

    public static Comparator<String> instance() {
        return INSTANCE;
    }

    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
