/*
 * Praise handler that keeps a HeadLineItem and its HeadLine, so a tap on the praise view sends
 * that headline and the view's praised flag to onPraiseClick, which ignores the flag.
 */
package com.weibo.freshcity.ui.adapter.item;

import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.ui.view.PraiseView;

final class HeadLinePraiseListener implements PraiseView.OnPraiseClickListener {
    private final HeadLineItem item;
    private final HeadLine headLine;

    private HeadLinePraiseListener(HeadLineItem headLineItem, HeadLine headLine) {
        this.item = headLineItem;
        this.headLine = headLine;
    }

    /**
     * Instances are built only here.
     */
    public static PraiseView.OnPraiseClickListener create(HeadLineItem headLineItem, HeadLine headLine) {
        return new HeadLinePraiseListener(headLineItem, headLine);
    }

    @Override
    public void onClick(boolean praised) {
        this.item.onPraiseClick(this.headLine, praised);
    }
}
