/*
 * Relays the star value reported by a LinearStarView click to the rating activity's
 * onTasteStarChanged, unchanged. The star's range is whatever the view reports.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.view.LinearStarView;


final class ShopRatingStarCountListener implements LinearStarView.OnItemClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingStarCountListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static LinearStarView.OnItemClickListener create(ShopRatingActivity activity) {
        return new ShopRatingStarCountListener(activity);
    }

    @Override
    public void onClick(int star) {
        activity.onTasteStarChanged(star);
    }
}
