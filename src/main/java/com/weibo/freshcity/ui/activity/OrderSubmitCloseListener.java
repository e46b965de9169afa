/*
 * Sends a dialog button press to the static ProductOrderSubmitActivity.onGiveUpConfirmed, through
 * one shared stateless instance that needs no activity reference.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class OrderSubmitCloseListener implements DialogInterface.OnClickListener {
    private static final OrderSubmitCloseListener INSTANCE = new OrderSubmitCloseListener();

    private OrderSubmitCloseListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // OrderSubmitConfirmListener reaches a method of the same name, but through its bound
        // activity rather than the class.
        ProductOrderSubmitActivity.onGiveUpConfirmed(dialog, which);
    }
}
