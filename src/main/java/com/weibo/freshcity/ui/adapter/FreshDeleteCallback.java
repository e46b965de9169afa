/*
 * Adapts FreshOpsManager's PraiseCallback so that a fresh-post delete result, with its success
 * flag, post, position and error code, is passed unchanged to FeedAdapter.onDeleteResult, keeping
 * a reference to the adapter while the operation is pending.
 */
package com.weibo.freshcity.ui.adapter;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.manager.FreshOpsManager;

final class FreshDeleteCallback implements FreshOpsManager.PraiseCallback {
    private final FeedAdapter adapter;

    private FreshDeleteCallback(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    public static FreshOpsManager.PraiseCallback create(FeedAdapter adapter) {
        return new FreshDeleteCallback(adapter);
    }

    @Override
    public void onPraiseResult(boolean success, Fresh fresh, int position, ErrorCode errorCode) {
        adapter.onDeleteResult(success, fresh, position, errorCode);
    }
}
