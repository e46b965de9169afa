/*
 * Relays the star value reported by a LinearStarView click to the rating activity's
 * onRcmdStarChanged, unchanged. The star's range is whatever the view reports.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.view.LinearStarView;


final class ShopRatingStarListener implements LinearStarView.OnItemClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingStarListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static LinearStarView.OnItemClickListener create(ShopRatingActivity activity) {
        return new ShopRatingStarListener(activity);
    }

    @Override
    public void onClick(int star) {
        activity.onRcmdStarChanged(star);
    }
}
