/*
 * Immutable wrapper around a single int value, fixed at construction.
 */
package com.weibo.freshcity.data.event;

public class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
