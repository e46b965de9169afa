// Stand-in for the Tencent X5 SDK's WebSettings (no X5 core here; the stand-in is backed by the system
// android.webkit.WebView): passes each setting to the system view's settings.
package com.tencent.smtt.sdk;

public class WebSettings {
    public enum PluginState { ON }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    /** The system WebView runs no plugins, so there is nothing to switch. */
    public void setPluginState(PluginState state) {
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }
}
