/*
 * Wraps one int in a non-final field, so it can be changed after construction.
 */
package com.weibo.freshcity.data.event;

public class MutableIntHolder {
    public int value;

    public MutableIntHolder(int value) {
        this.value = value;
    }
}
