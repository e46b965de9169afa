package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.view.LinearStarView;


/**
 * Same interface as ShopRatingRcmdStarListener but feeds onTasteStarChanged. Mixing the two up swaps
 * the ratings.
 */
final class ShopRatingTasteStarListener implements LinearStarView.OnItemClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingTasteStarListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static LinearStarView.OnItemClickListener create(ShopRatingActivity activity) {
        return new ShopRatingTasteStarListener(activity);
    }

    @Override
    public void onClick(int star) {
        activity.onTasteStarChanged(star);
    }
}
