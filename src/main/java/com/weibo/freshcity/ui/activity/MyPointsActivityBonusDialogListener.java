/*
 * Confirmation-dialog handler that carries the PointBonus being exchanged, because
 * DialogInterface.OnClickListener supplies only the dialog and the button. On click it calls
 * MyPointsActivity.onExchangeConfirmed with that bonus, the dialog and the which value.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

import com.weibo.freshcity.data.entity.PointBonus;

/*package-private*/ final class MyPointsActivityBonusDialogListener implements DialogInterface.OnClickListener {
    private final MyPointsActivity activity;
    /**
     * Fixed at creation, so the confirmed bonus is the one the dialog was built for.
     */
    private final PointBonus bonus;

    private MyPointsActivityBonusDialogListener(MyPointsActivity activity, PointBonus bonus) {
        this.activity = activity;
        this.bonus = bonus;
    }

    public static DialogInterface.OnClickListener create(MyPointsActivity activity, PointBonus bonus) {
        return new MyPointsActivityBonusDialogListener(activity, bonus);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onExchangeConfirmed(bonus, dialog, which);
    }
}
