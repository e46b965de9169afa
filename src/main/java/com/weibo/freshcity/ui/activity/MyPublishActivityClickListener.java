/*
 * Click handler bound to one MyPublishActivity that passes the clicked view to its
 * setupContentView. The view passed is the one the framework reports, not a field.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class MyPublishActivityClickListener implements View.OnClickListener {
    private final MyPublishActivity activity;

    private MyPublishActivityClickListener(MyPublishActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyPublishActivity activity) {
        return new MyPublishActivityClickListener(activity);
    }

    @Override
    public void onClick(View contentView) {
        activity.setupContentView(contentView);
    }
}
