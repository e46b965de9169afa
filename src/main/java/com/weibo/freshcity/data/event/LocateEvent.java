/*
 * Carries one final status code. The constructor accepts any int, but the codes declared here are
 * the consecutive values 1000 to 1004.
 */
package com.weibo.freshcity.data.event;

/**
 * 定位事件消息
 */
public class LocateEvent {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_FAILED = 1001;
    public static final int CODE_LOCATING = 1002;
    public static final int CODE_LOCATION_CHANGED = 1003;
    public static final int CODE_LOCATE_TIMEOUT = 1004;
    public final int code;

    public LocateEvent(int code) {
        this.code = code;
    }

}
