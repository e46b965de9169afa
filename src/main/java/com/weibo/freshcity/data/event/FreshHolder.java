/*
 * Carries one Fresh in a public field set by the constructor.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.feed.Fresh;

public class FreshHolder {
    public Fresh fresh;

    public FreshHolder(Fresh fresh) {
        this.fresh = fresh;
    }
}
