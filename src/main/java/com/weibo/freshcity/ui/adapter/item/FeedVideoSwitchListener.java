/*
 * Adapts PraiseView's praise callback. The FeedVideo fixed at creation and the boolean from the
 * click are passed to FeedVideoItem.praiseWithLogin.
 */
package com.weibo.freshcity.ui.adapter.item;

import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.ui.view.PraiseView;


final class FeedVideoSwitchListener implements PraiseView.OnPraiseClickListener {
    private final FeedVideo feedVideo;
    private final FeedVideoItem item;

    private FeedVideoSwitchListener(FeedVideoItem item, FeedVideo feedVideo) {
        this.item = item;
        this.feedVideo = feedVideo;
    }

    /**
     * Each call returns a new listener; a view rebound to another video needs a new listener.
     */
    public static PraiseView.OnPraiseClickListener create(FeedVideoItem item, FeedVideo feedVideo) {
        return new FeedVideoSwitchListener(item, feedVideo);
    }

    @Override
    public void onClick(boolean praised) {
        // The praised flag is forwarded exactly as PraiseView reports it, with no inversion or
        // filtering here.
        this.item.praiseWithLogin(this.feedVideo, praised);
    }
}
