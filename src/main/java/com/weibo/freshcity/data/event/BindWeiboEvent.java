/*
 * Immutable result of a binding attempt: a success flag plus an int message id, returned unchanged
 * by getMessage.
 */
package com.weibo.freshcity.data.event;

public class BindWeiboEvent {
    private boolean succeed;

    private int msgRes;

    public BindWeiboEvent(boolean succeed, int msgRes) {
        this.succeed = succeed;
        this.msgRes = msgRes;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public int getMessage() {
        return msgRes;
    }
}
