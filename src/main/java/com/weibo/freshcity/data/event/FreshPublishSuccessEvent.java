/*
 * Event pairing a PublishFreshResult with a FreshDBModel. Both public fields are stored exactly as
 * passed, including null.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.model.FreshDBModel;
import com.weibo.freshcity.data.model.PublishFreshResult;

public class FreshPublishSuccessEvent {
    public PublishFreshResult result;

    public FreshDBModel dbData;

    public FreshPublishSuccessEvent(PublishFreshResult result, FreshDBModel dbData) {
        this.result = result;
        this.dbData = dbData;
    }
}
