// Stand-in for the Tencent X5 SDK's WebViewClient (no X5 core here; the stand-in is backed by the system
// android.webkit.WebView, whose page events WebView hands to it).
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
