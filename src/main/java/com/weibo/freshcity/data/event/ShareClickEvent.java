/*
 * Wraps one immutable message string, set only at construction.
 */
package com.weibo.freshcity.data.event;

public class ShareClickEvent {
    public final String message;
    public ShareClickEvent(final String message){
        this.message = message;
    }
}
