// Stand-in for the Tencent X5 SDK's TbsListener (no X5 core here; the stand-in is backed by the system
// android.webkit.WebView): progress of the X5 core download and install, which never takes place here.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
