package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.view.LinearStarView;


/**
 * The tapped star value goes unchanged to onRcmdStarChanged, not to the taste handler.
 */
final class ShopRatingRcmdStarListener implements LinearStarView.OnItemClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingRcmdStarListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static LinearStarView.OnItemClickListener create(ShopRatingActivity activity) {
        return new ShopRatingRcmdStarListener(activity);
    }

    @Override
    public void onClick(int star) {
        activity.onRcmdStarChanged(star);
    }
}
