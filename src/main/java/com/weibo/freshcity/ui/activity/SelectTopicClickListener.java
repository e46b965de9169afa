/*
 * Routes a click to the topic selection activity's setupContentView and passes the clicked view;
 * the only state is the activity captured by create.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class SelectTopicClickListener implements View.OnClickListener {
    private final SelectTopicActivity activity;

    private SelectTopicClickListener(SelectTopicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SelectTopicActivity activity) {
        return new SelectTopicClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.setupContentView(view);
    }
}
