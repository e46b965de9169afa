// Stand-in for the Tencent X5 SDK's QbSdk (no X5 core can be had here, so the SDK's web views are backed by the
// system android.webkit.WebView): initialisation reports what the SDK reports without an X5 core.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** No core is downloaded or installed here, so the listener has nothing to hear. */
    public static void setTbsListener(TbsListener listener) {
    }

    /** The system WebView is ready at once; the views run without the X5 core. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
