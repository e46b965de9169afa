/*
 * Click handler that keeps a FeedFreshHandpickItem and the Fresh it drew. On tap it passes both,
 * with the tapped view, to that item's onContentClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Fresh;

final class HandpickClickListener implements View.OnClickListener {
    private final FeedFreshHandpickItem item;
    private final Fresh fresh;

    private HandpickClickListener(FeedFreshHandpickItem feedFreshHandpickItem, Fresh fresh) {
        this.item = feedFreshHandpickItem;
        this.fresh = fresh;
    }

    /**
     * Instances come only from this factory.
     */
    public static View.OnClickListener create(FeedFreshHandpickItem feedFreshHandpickItem, Fresh fresh) {
        return new HandpickClickListener(feedFreshHandpickItem, fresh);
    }

    @Override
    public void onClick(View view) {
        this.item.onContentClick(this.fresh, view);
    }
}
