package com.weibo.freshcity.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Page events of a BaseWebActivity: web links load in place, other schemes go to the activity's
 * handleCustomUrl and, if it declines them, to an outside app.
 */
final class PageWebViewClient extends WebViewClient {
    private final BaseWebActivity activity;

    PageWebViewClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return activity.handleCustomUrl(scheme, uri.getHost(), uri) || activity.openInBrowser(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.onPageFinished(view, url);
    }
}
