// Stand-in for the Tencent X5 SDK's CookieManager (no X5 core here; the stand-in is backed by the system
// android.webkit.WebView, so it works on the system cookie store).
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
