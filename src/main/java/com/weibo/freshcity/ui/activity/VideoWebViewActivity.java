/*
 * WebViewActivity variant for a page with an embedded video. It hides the web view while a page
 * loads, and onPageFinished schedules VideoWebViewReloadTask 1500 ms later. showVideoFullScreen,
 * reachable from within the package, hides the progress view, taps the centre of the page, and
 * shows the web view in full-screen video mode.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class VideoWebViewActivity extends WebViewActivity {

    /**
     * Writes the same extras as WebViewActivity except key_receive_title, which is left unset;
     * returns false and starts nothing when url is null or empty.
     */
    public static boolean start(Context context, String url, String title, boolean showBrowser) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Bundle b = new Bundle();
        b.putString("key_url", url);
        b.putString("key_title", title);
        b.putBoolean("key_show_browser", showBrowser);
        Intent intent = new Intent(context, VideoWebViewActivity.class);
        intent.putExtras(b);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeGestureEnabled(false);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void simulateTouch(float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Both events share the same start time; the up event is stamped 300 ms later though both
        // are dispatched at once, forming one press and release at a single point.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time + 300, time + 300, MotionEvent.ACTION_UP, x, y, 0);
        webView.getView().dispatchTouchEvent(down);
        webView.getView().dispatchTouchEvent(up);
        // Events from obtain are returned to the pool once dispatched.
        down.recycle();
        up.recycle();
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The page stays invisible while loading and is shown again only by showVideoFullScreen.
        progressView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        // new Handler() binds to the calling thread's looper, so the task runs on that same thread
        // about 1.5 s after the page finishes.
        new Handler().postDelayed(VideoWebViewReloadTask.create(this), 1500);

    }

    void showVideoFullScreen() {
        // The tap point uses integer halves, so a 1080x1920 view is tapped at (540, 960).
        progressView.setVisibility(View.GONE);
        // tap the centre of the page to start the embedded video
        simulateTouch(webView.getView().getWidth() / 2, webView.getView().getHeight() / 2);
        webView.setVisibility(View.VISIBLE);
        webView.setVideoFullScreen(this, true);
    }

}
