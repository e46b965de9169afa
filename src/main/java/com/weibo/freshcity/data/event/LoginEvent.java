/*
 * Carries one public int type code. TYPE_SUCCESS is -100, far from the other types, which run from
 * 0 to 16 and then 18 and 19, leaving 17 undefined. The field defaults to TYPE_NORMAL, but the
 * only constructor always overwrites it.
 */
package com.weibo.freshcity.data.event;

/**
 * 登录状态改变的event消息
 *
 */
public class LoginEvent {

    public static final int TYPE_SUCCESS = -100;

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_COMMENT = 1;

    public static final int TYPE_COLLECT = 2;

    public static final int TYPE_REPLAY_COMMENT = 3;

    public static final int TYPE_ACTIVITY = 4;

    public static final int TYPE_COLLECT_LIST = 5;

    public static final int TYPE_MESSAGE = 6;

    public static final int TYPE_SHARE = 7;

    public static final int TYPE_ME_MSG = 8;

    public static final int TYPE_ME_CARD = 9;

    public static final int TYPE_ME_ARTICLE = 10;

    public static final int TYPE_ME_FOOT = 11;

    public static final int TYPE_ME_COLLECT = 12;

    public static final int TYPE_ME_PUBLISH = 13;

    public static final int TYPE_COUPONS = 14;

    public static final int TYPE_BONUS = 15;

    public static final int TYPE_CHANNEL = 16;

    public static final int TYPE_TANCHENGJI = 18;

    public static final int TYPE_TANCHENGJI_FRESH = 19;

    public int type = TYPE_NORMAL;

    public LoginEvent(int type) {
        this.type = type;
    }
}
