/*
 * Describes a share by target type and action. Targets run from 1 to 6 starting at SHARE_WEIBO,
 * and actions run from 100 to 102, so the two ranges never overlap. The one-argument constructor
 * keeps actionType at ACTION_CLICK (101); the two-argument form overrides it.
 */
package com.weibo.freshcity.data.event;

/**
 * 分享event消息
 *
 */
public class ShareEvent {

    public static final int ACTION_SUCCESS = 100;
    public static final int ACTION_CLICK = ACTION_SUCCESS + 1;
    public static final int ACTION_CANCEL = ACTION_CLICK + 1;

    public static final int SHARE_WEIBO = 1;
    public static final int SHARE_WECHAT_FRIEND = SHARE_WEIBO + 1;
    public static final int SHARE_WECHAT_TIMELINE = SHARE_WECHAT_FRIEND + 1;
    public static final int SHARE_QQ = SHARE_WECHAT_TIMELINE + 1;
    public static final int SHARE_QZONE = SHARE_QQ + 1;
    public static final int SHARE_OTHER = SHARE_QZONE + 1;

    /**
     * @see #SHARE_WEIBO etc
     */
    public int type;

    /**
     * @see #ACTION_CLICK etc
     */
    public int actionType = ACTION_CLICK;

    public ShareEvent(int type) {
        this.type = type;
    }

    public ShareEvent(int type, int actionType) {
        this.type = type;
        this.actionType = actionType;
    }
}
