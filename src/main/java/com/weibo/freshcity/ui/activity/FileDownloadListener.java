package com.weibo.freshcity.ui.activity;

import com.tencent.smtt.sdk.DownloadListener;

/** Hands downloads started in a BaseWebActivity's web view to the browser. */
final class FileDownloadListener implements DownloadListener {
    private final BaseWebActivity activity;

    FileDownloadListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        activity.openInBrowser(url);
    }
}
