/*
 * Click handler for the phone line of a POI card. It reports action 0 to the listener if there is
 * one, then hands all of the card's numbers to ContentUtil.dialPhones with the activity.
 */
package com.weibo.freshcity.module.manager;

import android.view.View;

import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.ui.activity.BaseActivity;

final class PoiPhoneClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final PoiLayoutManager.OnPoiActionListener listener;
    private final String[] phones;

    private PoiPhoneClickListener(PoiLayoutManager.OnPoiActionListener listener, BaseActivity activity, String[] phones) {
        this.listener = listener;
        this.activity = activity;
        this.phones = phones;
    }

    public static View.OnClickListener create(PoiLayoutManager.OnPoiActionListener listener, BaseActivity activity, String[] phones) {
        return new PoiPhoneClickListener(listener, activity, phones);
    }

    @Override
    public void onClick(View view) {
        // Reported before dialing, whereas the title and address handlers navigate first and
        // report afterwards.
        if (this.listener != null) {
            this.listener.onAction(0);
        }
        ContentUtil.dialPhones(this.activity, this.phones);
    }
}
