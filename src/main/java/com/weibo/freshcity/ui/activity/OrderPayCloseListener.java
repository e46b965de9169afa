/*
 * Sends a dialog button press to the static ProductOrderPayActivity.onTimeoutConfirmed; it holds
 * no state, so one shared instance serves every dialog.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class OrderPayCloseListener implements DialogInterface.OnClickListener {
    /**
     * Built once when the class loads, and holding no activity, so sharing it cannot keep any
     * screen alive.
     */
    private static final OrderPayCloseListener INSTANCE = new OrderPayCloseListener();

    private OrderPayCloseListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ProductOrderPayActivity.onTimeoutConfirmed(dialog, which);
    }
}
