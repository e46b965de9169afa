/*
 * Click listener that passes the clicked view to onBrowserClick on the held WebViewActivity; it
 * holds nothing view-specific, so one instance can be set on several views.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class WebViewClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    private WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebViewActivity activity) {
        return new WebViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBrowserClick(view);
    }
}
