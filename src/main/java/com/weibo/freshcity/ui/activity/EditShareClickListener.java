/*
 * Click listener bound to one Intent at creation; each click passes that same Intent instance,
 * then the clicked view, to saveAndFinish on the EditActivity, so repeated clicks reuse it.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Intent;
import android.view.View;


final class EditShareClickListener implements View.OnClickListener {
    private final EditActivity activity;
    private final Intent intent;

    private EditShareClickListener(EditActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static View.OnClickListener create(EditActivity activity, Intent intent) {
        return new EditShareClickListener(activity, intent);
    }

    @Override
    public void onClick(View view) {
        this.activity.saveAndFinish(this.intent, view);
    }
}
