package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class NearbyActivityClickListenerA implements View.OnClickListener {
    /**
     * Holds the activity strongly while the view keeps this listener.
     */
    private final NearbyActivity activity;

    private NearbyActivityClickListenerA(NearbyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NearbyActivity activity) {
        return new NearbyActivityClickListenerA(activity);
    }

    @Override
    public void onClick(View contentView) {
        // The clicked view is passed through to the locate handler.
        activity.onLocateClick(contentView);
    }
}
