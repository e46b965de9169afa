/*
 * Immutable single-int wrapper with the same shape as IntHolder.
 */
package com.weibo.freshcity.data.event;

public class IntValueHolder {
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
