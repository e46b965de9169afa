/*
 * Wraps one long, named time, in a mutable public field.
 */
package com.weibo.freshcity.data.event;

public class LongHolder {
    public long time;
    public LongHolder(long time) {
        this.time = time;
    }
}
