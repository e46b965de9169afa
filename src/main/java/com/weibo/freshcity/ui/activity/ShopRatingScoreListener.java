/*
 * Star-row item listener that reports the chosen star value to onServiceStarChanged on its
 * ShopRatingActivity, while ShopRatingLevelListener reports to onConditionStarChanged.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.view.LinearStarView;

final class ShopRatingScoreListener implements LinearStarView.OnItemClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingScoreListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static LinearStarView.OnItemClickListener create(ShopRatingActivity activity) {
        return new ShopRatingScoreListener(activity);
    }

    @Override
    public void onClick(int star) {
        // The star value is forwarded without checking or mapping.
        activity.onServiceStarChanged(star);
    }
}
