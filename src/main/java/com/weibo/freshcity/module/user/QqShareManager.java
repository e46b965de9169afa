/*
 * Holds one Tencent SDK object, created lazily with the application context, and builds the Bundle
 * requests for sharing to QQ and Qzone. Each share method fills a req_type and its content keys,
 * then hands the Bundle to the SDK with the caller's listener.
 */
package com.weibo.freshcity.module.user;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.open.utils.i;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.weibo.freshcity.FreshCityApplication;

import java.util.ArrayList;

public class QqShareManager {

    private Tencent tencent;

    private static QqShareManager instance;

    private QqShareManager() {
        // Created once for the process; every later share reuses this object.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", FreshCityApplication.instance);
    }

    public static synchronized QqShareManager getInstance() {
        if (instance == null) {
            instance = new QqShareManager();
        }
        return instance;
    }

    public static boolean isQqInstalled() {
        return i.a(FreshCityApplication.instance);
    }

    public Tencent getTencent() {
        return tencent;
    }

    /**
     * This does nothing if tencent was never created. Otherwise releaseTencent is posted to a Handler
     * for a later run.
     */
    public void releaseLater() {
        if (tencent != null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // from a thread that has one, such as the main thread.
            new android.os.Handler().post(this::releaseTencent);
        }
    }

    void releaseTencent() {
        tencent.releaseResource();
    }

    public void shareToQq(Activity activity, String title, String summary,
                          String targetUrl, String imageUrl, IUiListener listener) {

        Bundle bundle = new Bundle();
        // req_type 1 sends a link card with title, summary, target URL and a remote image URL.
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imageUrl);
        tencent.shareToQQ(activity, bundle, listener);
    }

    public void shareImageToQq(Activity activity, String imageLocalUrl, IUiListener listener) {
        Bundle bundle = new Bundle();
        // req_type 5 sends only a local image path, with no title or link.
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", imageLocalUrl);
        tencent.shareToQQ(activity, bundle, listener);
    }

    public void shareToQzone(Activity activity, String title, String summary,
                             String targetUrl, ArrayList<String> imageUrl, IUiListener listener) {

        // Plain Qzone shares always use type 1, which keeps the target URL.
        shareToQzoneWithType(activity, 1, title, summary, targetUrl, imageUrl, listener);
    }

    public void shareToQzoneWithType(Activity activity, int type, String title, String summary, String targetUrl, ArrayList<String> imageUrl, IUiListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", type);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        // type 6 shares carry no target URL
        if (type != 6) {
            bundle.putString("targetUrl", targetUrl);
        }
        // The image list is passed through as given.
        bundle.putStringArrayList("imageUrl", imageUrl);
        tencent.shareToQzone(activity, bundle, listener);
    }
}
