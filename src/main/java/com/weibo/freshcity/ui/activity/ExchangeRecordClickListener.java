package com.weibo.freshcity.ui.activity;

import android.view.View;


/**
 * Click listener that hands the clicked view to onRetryClick. Nothing is checked, so a null
 * activity fails only on click, not at creation.
 */
final class ExchangeRecordClickListener implements View.OnClickListener {
    private final ExchangeBonusRecordActivity activity;

    private ExchangeRecordClickListener(ExchangeBonusRecordActivity exchangeBonusRecordActivity) {
        this.activity = exchangeBonusRecordActivity;
    }

    public static View.OnClickListener create(ExchangeBonusRecordActivity activity) {
        return new ExchangeRecordClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onRetryClick(view);
    }
}
