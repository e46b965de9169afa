/*
 * A click listener bound to one FeatureItem and one Feed. Each click forwards that same feed,
 * along with the clicked view, to the item's openFeed. Instances are built only through create.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Feed;

final class FeatureClickListener implements View.OnClickListener {
    private final FeatureItem item;
    private final Feed feed;

    private FeatureClickListener(FeatureItem featureItem, Feed feed) {
        this.item = featureItem;
        this.feed = feed;
    }

    public static View.OnClickListener create(FeatureItem item, Feed feed) {
        return new com.weibo.freshcity.ui.adapter.item.FeatureClickListener(item, feed);
    }

    @Override
    public void onClick(View view) {
        this.item.openFeed(this.feed, view);
    }
}
