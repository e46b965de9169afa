/*
 * Binds one ProductOrderPayActivity at creation and, on a dialog button press, passes the dialog
 * and button index to its onLeaveConfirmed, which OrderPayCancelListener also calls.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class OrderPayConfirmListener implements DialogInterface.OnClickListener {
    private final ProductOrderPayActivity activity;

    private OrderPayConfirmListener(final ProductOrderPayActivity activity) {
        this.activity = activity;
    }

    /**
     * The only route to an instance, since the constructor is private; each call makes a new
     * listener tied to the given activity.
     */
    public static DialogInterface.OnClickListener create(final ProductOrderPayActivity activity) {
        return new OrderPayConfirmListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onLeaveConfirmed(dialog, which);
    }
}
