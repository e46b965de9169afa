/*
 * Pairs a PublishResult with a Draft in one object, both stored as given in public, reassignable
 * fields.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.PublishResult;

public class PublishResultDraftHolder {

    public PublishResult result;
    public Draft draft;

    public PublishResultDraftHolder(PublishResult result, Draft draft) {
        this.result = result;
        this.draft = draft;
    }
}
