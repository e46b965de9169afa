/*
 * Turns a dialog button press into a call on one ProductOrderPayActivity, bound at creation:
 * onClick hands the dialog and pressed button index to onLeaveConfirmed, the same method
 * OrderPayConfirmListener calls.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class OrderPayCancelListener implements DialogInterface.OnClickListener {
    private final ProductOrderPayActivity activity;

    private OrderPayCancelListener(final ProductOrderPayActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and callers
     * see only the DialogInterface.OnClickListener type.
     */
    public static DialogInterface.OnClickListener create(final ProductOrderPayActivity activity) {
        return new OrderPayCancelListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onLeaveConfirmed(dialog, which);
    }
}
