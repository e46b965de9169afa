/*
 * Positive-button handler for the city switch dialog; it holds the CityDetectManager that created
 * it and forwards each click, with dialog and button index, to onSwitchConfirmed.
 */
package com.weibo.freshcity.module.manager;

import android.content.DialogInterface;

final class CityConfirmClickListener implements DialogInterface.OnClickListener {
    private final CityDetectManager owner;

    private CityConfirmClickListener(CityDetectManager owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(CityDetectManager owner) {
        return new CityConfirmClickListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onSwitchConfirmed(dialog, which);
    }
}
