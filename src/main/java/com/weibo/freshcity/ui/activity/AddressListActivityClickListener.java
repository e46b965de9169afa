/*
 * Click handler that passes the clicked view unchanged to AddressListActivity.onRetryClick. Each
 * instance is bound to the one activity given to create.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class AddressListActivityClickListener implements View.OnClickListener {
    private final AddressListActivity activity;

    private AddressListActivityClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddressListActivity activity) {
        return new AddressListActivityClickListener(activity);
    }

    @Override
    public void onClick(View contentView) {
        activity.onRetryClick(contentView);
    }
}
