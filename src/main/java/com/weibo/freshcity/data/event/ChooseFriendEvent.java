/*
 * Immutable holder for one friend name, set at construction and read through getFriendName.
 */
package com.weibo.freshcity.data.event;

/**
 * 选中好友的event消息
 *
 */
public class ChooseFriendEvent {
    private String mFriendName;

    public ChooseFriendEvent(String name) {
        this.mFriendName = name;
    }

    public String getFriendName() {
        return mFriendName;
    }
}
