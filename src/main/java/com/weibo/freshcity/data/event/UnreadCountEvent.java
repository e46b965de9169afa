package com.weibo.freshcity.data.event;

/**
 * Unread counts from a message list page (message/list): new comments and new activity
 * messages, and the type of list that loaded them.
 */
public class UnreadCountEvent {
    public int commentCount;
    public int activityCount;
    public int messageType;

    public UnreadCountEvent(int commentCount, int activityCount, int messageType) {
        this.commentCount = commentCount;
        this.activityCount = activityCount;
        this.messageType = messageType;
    }
}
