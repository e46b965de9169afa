/*
 * Handles the cancel button of the dialog that asks whether to remove a feed's essence status. It
 * closes the dialog and logs an analytics message, and sends no request.
 */
package com.weibo.freshcity.module.manager;

import android.content.DialogInterface;

import com.weibo.freshcity.module.analytics.AnalyticsLog;

final class CancelEssenceCancelListener implements DialogInterface.OnClickListener {
    private static final CancelEssenceCancelListener instance = new CancelEssenceCancelListener();

    private CancelEssenceCancelListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsLog.logMessage("", "");
    }
}
