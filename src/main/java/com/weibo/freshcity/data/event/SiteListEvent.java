/*
 * Immutable load result: CODE_SUCCESS (0) or CODE_FAILED (1), plus a flag saying whether the list
 * changed.
 */
package com.weibo.freshcity.data.event;

/**
 * 获取市场列表event消息
 *
 */
public class SiteListEvent {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;
    public final int code;
    public final boolean changed;

    public SiteListEvent(int code, boolean changed) {
        this.code = code;
        this.changed = changed;
    }
}
