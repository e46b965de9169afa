/*
 * Click listener that forwards the clicked view to onErrorViewClick on the BaseActivity given to
 * create; the activity is the only state it keeps.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class BaseActivityClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private BaseActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public static View.OnClickListener create(BaseActivity baseActivity) {
        return new BaseActivityClickListener(baseActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onErrorViewClick(view);
    }
}
