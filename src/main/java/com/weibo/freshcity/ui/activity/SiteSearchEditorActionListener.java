/*
 * Editor-action listener that delegates every IME action on a TextView to the onEditorAction
 * method of its SiteSearchActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SiteSearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SiteSearchActivity activity;

    private SiteSearchEditorActionListener(SiteSearchActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(SiteSearchActivity activity) {
        return new SiteSearchEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The activity's boolean goes back to TextView unchanged: true tells the framework the
        // action was handled, and false lets default handling proceed.
        return activity.onEditorAction(textView, actionId, keyEvent);
    }
}
