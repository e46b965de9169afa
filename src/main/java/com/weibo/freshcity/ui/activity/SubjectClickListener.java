/*
 * Click listener that forwards the clicked view to setupContentView on its SubjectActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class SubjectClickListener implements View.OnClickListener {
    private final SubjectActivity activity;

    private SubjectClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so every instance comes from here, one new listener per call.
     */
    public static View.OnClickListener create(SubjectActivity activity) {
        return new SubjectClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.setupContentView(v);
    }
}
