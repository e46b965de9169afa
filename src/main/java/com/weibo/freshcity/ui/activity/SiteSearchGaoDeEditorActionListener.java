/*
 * Editor-action listener that passes each IME action from a TextView to onEditorAction on its
 * SiteSearchGaoDeActivity, mirroring SiteSearchEditorActionListener for that activity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SiteSearchGaoDeEditorActionListener implements TextView.OnEditorActionListener {
    private final SiteSearchGaoDeActivity activity;

    private SiteSearchGaoDeEditorActionListener(SiteSearchGaoDeActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(SiteSearchGaoDeActivity activity) {
        return new SiteSearchGaoDeEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The returned boolean is the activity's: true marks the action consumed, and false lets
        // TextView apply its default behavior, such as moving focus.
        return activity.onEditorAction(textView, actionId, keyEvent);
    }
}
