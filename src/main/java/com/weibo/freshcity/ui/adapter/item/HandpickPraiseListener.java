/*
 * Praise handler that keeps a FeedFreshHandpickItem and the Fresh it drew, so a tap on the praise
 * view sends that post and the view's praised flag to the item's onPraiseClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.ui.view.PraiseView;

final class HandpickPraiseListener implements PraiseView.OnPraiseClickListener {
    private final FeedFreshHandpickItem item;
    private final Fresh fresh;

    private HandpickPraiseListener(FeedFreshHandpickItem feedFreshHandpickItem, Fresh fresh) {
        this.item = feedFreshHandpickItem;
        this.fresh = fresh;
    }

    /**
     * This factory is the only way to build one.
     */
    public static PraiseView.OnPraiseClickListener create(FeedFreshHandpickItem feedFreshHandpickItem, Fresh fresh) {
        return new HandpickPraiseListener(feedFreshHandpickItem, fresh);
    }

    @Override
    public void onClick(boolean praised) {
        this.item.onPraiseClick(this.fresh, praised);
    }
}
