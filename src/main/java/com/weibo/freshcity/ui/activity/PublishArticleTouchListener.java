/*
 * Sends every touch event on a view to onContentTouch on the bound PublishArticleActivity and
 * returns that method's answer unchanged.
 */
package com.weibo.freshcity.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class PublishArticleTouchListener implements View.OnTouchListener {
    private final PublishArticleActivity activity;

    private PublishArticleTouchListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(final PublishArticleActivity activity) {
        return new PublishArticleTouchListener(activity);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Under the OnTouchListener contract, true marks the event as consumed and the view's own
        // handling of it is skipped, while false lets the event carry on.
        return activity.onContentTouch(v, event);
    }
}
