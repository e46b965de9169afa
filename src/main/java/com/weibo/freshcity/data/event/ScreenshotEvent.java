/*
 * Carries a final code, either CODE_START (0) or CODE_FINISH (1).
 */
package com.weibo.freshcity.data.event;

/**
 * 截屏事件通知
 */
public class ScreenshotEvent {

    public static final int CODE_START = 0;
    public static final int CODE_FINISH = CODE_START + 1;
    public final int code;

    public ScreenshotEvent(int code) {
        this.code = code;
    }
}
