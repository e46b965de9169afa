/*
 * Event with no fields that marks a push; its type alone carries the meaning.
 */
package com.weibo.freshcity.data.event;

/**
 * 推送事件
 */
public class PushMessageEvent {

    public PushMessageEvent() {
    }
}
