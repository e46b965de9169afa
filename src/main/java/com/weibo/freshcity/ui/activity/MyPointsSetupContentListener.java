/*
 * Click handler that passes the clicked view to MyPointsActivity.setupContentView. The view that
 * gets set up is therefore the one just tapped, not a stored one.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class MyPointsSetupContentListener implements View.OnClickListener {
    private final MyPointsActivity activity;

    private MyPointsSetupContentListener(MyPointsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyPointsActivity activity) {
        return new MyPointsSetupContentListener(activity);
    }

    @Override
    public void onClick(View contentView) {
        activity.setupContentView(contentView);
    }
}
