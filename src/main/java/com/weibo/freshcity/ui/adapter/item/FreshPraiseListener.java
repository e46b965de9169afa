package com.weibo.freshcity.ui.adapter.item;

import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.ui.view.PraiseView;

/**
 * Forwards a praise tap to FreshItem with the post captured at bind time.
 */
final class FreshPraiseListener implements PraiseView.OnPraiseClickListener {
    private final FreshItem item;
    private final Fresh fresh;

    private FreshPraiseListener(FreshItem freshItem, Fresh fresh) {
        this.item = freshItem;
        this.fresh = fresh;
    }

    public static PraiseView.OnPraiseClickListener create(FreshItem freshItem, Fresh fresh) {
        return new FreshPraiseListener(freshItem, fresh);
    }

    @Override
    public void onClick(boolean praised) {
        this.item.onPraiseClick(this.fresh, praised);
    }
}
