/*
 * Immutable holder for a picture count, fixed at construction and never changed.
 */
package com.weibo.freshcity.data.event;

/**
 * 相册选图的event消息
 *
 */
public class ChoosePicEvent {
    private int count;

    public ChoosePicEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
