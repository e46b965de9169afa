/*
 * Click listener that holds one Feature fixed at creation. On click it passes that feature and the
 * clicked view to FeedSubjectItem.onFeatureClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Feature;


final class FeedSubjectFeatureClick implements View.OnClickListener {
    private final Feature feature;
    private final FeedSubjectItem item;

    private FeedSubjectFeatureClick(FeedSubjectItem item, Feature feature) {
        this.item = item;
        this.feature = feature;
    }

    /**
     * Each call returns a new listener; create one per feature view so each click reports its own
     * feature.
     */
    public static View.OnClickListener create(FeedSubjectItem item, Feature feature) {
        return new FeedSubjectFeatureClick(item, feature);
    }

    @Override
    public void onClick(View view) {
        this.item.onFeatureClick(this.feature, view);
    }
}
