// Stand-in for the Tencent X5 SDK's DownloadListener (no X5 core here; the stand-in is backed by the system
// android.webkit.WebView, whose download events it receives).
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
