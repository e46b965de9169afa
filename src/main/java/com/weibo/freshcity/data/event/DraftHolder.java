/*
 * Carries one Draft in a public field set at construction.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Draft;

public class DraftHolder {
    public Draft draft;

    public DraftHolder(Draft draft) {
        this.draft = draft;
    }
}
