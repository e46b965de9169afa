// Stand-in for the Tencent X5 SDK's WebChromeClient (no X5 core here; the stand-in is backed by the system
// android.webkit.WebView, whose chrome events WebView hands to it).
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }
}
