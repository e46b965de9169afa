/*
 * Event carrying a new message count, which is set once at construction and can only be read
 * afterwards.
 */
package com.weibo.freshcity.data.event;

/**
 * 新消息事件
 */
public class NewMessageEvent {
    private int count;

    public NewMessageEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
