/*
 * Ties a dialog button to one ProductOrderSubmitActivity, fixed at creation: onClick passes the
 * dialog and the pressed button index straight to that activity's onGiveUpConfirmed.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class OrderSubmitConfirmListener implements DialogInterface.OnClickListener {
    private final ProductOrderSubmitActivity activity;

    private OrderSubmitConfirmListener(final ProductOrderSubmitActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the single way in; every call returns a fresh listener
     * bound to the given activity.
     */
    public static DialogInterface.OnClickListener create(final ProductOrderSubmitActivity activity) {
        return new OrderSubmitConfirmListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onGiveUpConfirmed(dialog, which);
    }
}
