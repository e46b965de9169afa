/*
 * Forwards a click, with the clicked view, to setupContentView on the ProductSpecialPriceActivity
 * bound at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class SpecialPriceClickListener implements View.OnClickListener {
    private final ProductSpecialPriceActivity activity;

    private SpecialPriceClickListener(final ProductSpecialPriceActivity activity) {
        this.activity = activity;
    }

    /**
     * With the constructor private, this factory is the only way to obtain an instance.
     */
    public static View.OnClickListener create(final ProductSpecialPriceActivity activity) {
        return new SpecialPriceClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.setupContentView(v);
    }
}
