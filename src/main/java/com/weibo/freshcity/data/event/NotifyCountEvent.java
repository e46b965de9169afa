/*
 * Bundles three counts, messages, coupons and praises, in public mutable fields set together by
 * the single constructor.
 */
package com.weibo.freshcity.data.event;

public class NotifyCountEvent {
    public int messageCount;
    public int couponCount;
    public int praiseCount;

    public NotifyCountEvent(int messageCount, int couponCount, int praiseCount) {
        this.messageCount = messageCount;
        this.couponCount = couponCount;
        this.praiseCount = praiseCount;
    }
}
