/*
 * Click handler bound to one NearbyActivity that forwards the clicked view to onLocateClick. The
 * logic of the locate action stays in the activity, not here.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class NearbyLocateClickListener implements View.OnClickListener {
    private final NearbyActivity activity;

    private NearbyLocateClickListener(NearbyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NearbyActivity activity) {
        return new NearbyLocateClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onLocateClick(view);
    }
}
