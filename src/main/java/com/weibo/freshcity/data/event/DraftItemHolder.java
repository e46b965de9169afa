/*
 * Carries one Draft, the same shape as DraftHolder but a distinct type.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Draft;

public class DraftItemHolder {
    public Draft draft;

    public DraftItemHolder(Draft draft) {
        this.draft = draft;
    }
}
