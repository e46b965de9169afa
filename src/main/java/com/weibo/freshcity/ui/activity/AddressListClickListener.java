package com.weibo.freshcity.ui.activity;

import android.view.View;

/**
 * Only the clicked view is passed on; all click handling lives in the activity's onManageClick.
 */
final class AddressListClickListener implements View.OnClickListener {
    private final AddressListActivity activity;

    private AddressListClickListener(final AddressListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final AddressListActivity activity) {
        return new AddressListClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onManageClick(v);
    }
}
