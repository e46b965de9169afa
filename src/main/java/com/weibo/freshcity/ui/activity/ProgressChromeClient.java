package com.weibo.freshcity.ui.activity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** Passes the page title of a BaseWebActivity's web view to the activity. */
final class ProgressChromeClient extends WebChromeClient {
    private final BaseWebActivity activity;

    ProgressChromeClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.onReceivedTitle(view, title);
    }
}
