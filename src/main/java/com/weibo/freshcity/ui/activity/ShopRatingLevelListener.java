/*
 * Star-row item listener that reports the chosen star value to onConditionStarChanged on its
 * ShopRatingActivity.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.view.LinearStarView;

final class ShopRatingLevelListener implements LinearStarView.OnItemClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingLevelListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static LinearStarView.OnItemClickListener create(ShopRatingActivity activity) {
        return new ShopRatingLevelListener(activity);
    }

    @Override
    public void onClick(int star) {
        // The star value from LinearStarView is passed on as is; no range check happens here, so
        // any bounds must be kept by the view or the activity.
        activity.onConditionStarChanged(star);
    }
}
