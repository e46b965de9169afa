package com.weibo.freshcity.module.util;

/**
 * The scroll state the list adapters last reported (AbsListView / RecyclerView SCROLL_STATE_*).
 */
public class ScrollStateHelper {
    private static int scrollState;

    public static void setScrollState(int state) {
        scrollState = state;
    }
}
