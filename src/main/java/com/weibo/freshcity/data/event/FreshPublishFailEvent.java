/*
 * Event wrapping one FreshDBModel in a public field set at construction.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.model.FreshDBModel;

public class FreshPublishFailEvent {
    public FreshDBModel fresh;
    
    public FreshPublishFailEvent(FreshDBModel fresh) {
        this.fresh = fresh;
    }
}
