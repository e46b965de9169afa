package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.view.LinearStarView;

/**
 * Forwards star clicks from a LinearStarView to the activity's condition rating. It keeps no state
 * of its own.
 */
final class ShopRatingConditionStarListener implements LinearStarView.OnItemClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingConditionStarListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static LinearStarView.OnItemClickListener create(ShopRatingActivity activity) {
        return new ShopRatingConditionStarListener(activity);
    }

    @Override
    public void onClick(int star) {
        activity.onConditionStarChanged(star);
    }
}
