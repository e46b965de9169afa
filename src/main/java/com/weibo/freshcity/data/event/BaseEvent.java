/*
 * Holds one immutable integer code, with two shared constants for the success and failure
 * outcomes.
 */
package com.weibo.freshcity.data.event;

public class BaseEvent {

    public static final int PROCESS_CODE_SUCCESS = 24;
    public static final int PROCESS_CODE_FAIL = 48;

    public final int code;

    public BaseEvent(final int code) {
        this.code = code;
    }

}
