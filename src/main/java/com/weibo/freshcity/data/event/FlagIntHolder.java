/*
 * Immutable pair of an int count and an enabled flag, both final.
 */
package com.weibo.freshcity.data.event;

public class FlagIntHolder {
    public final int count;
    public final boolean enabled;

    public FlagIntHolder(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
