/*
 * Web page screen for embedded videos. It hides the page while it loads, then starts the video by
 * faking a tap. It uses the same extra keys as WebViewActivity, so that class's argument handling
 * reads the same url, title and browser flag. When a page starts loading, the loading view shows
 * and the WebView hides. When it finishes, autoPlayVideo runs 1.5 seconds later, taps the centre
 * and shows the page. A rotate button switches between portrait and landscape.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class VideoWebViewActivity extends WebViewActivity {

    public static boolean startVideo(Context context, String url, String title, boolean showBrowser) {
        // A null or empty url returns false and starts nothing.
        if (TextUtils.isEmpty(url)) return false;
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putString("key_title", title);
        bundle.putBoolean("key_show_browser", showBrowser);
        Intent intent = new Intent(context, VideoWebViewActivity.class);
        intent.putExtras(bundle);
        // These are the same two flags that WebViewActivity.startUrl adds.
        intent.addFlags(262144);
        intent.addFlags(131072);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProgressEnabled(false);
        mRotateButton.setOnClickListener(this::toggleOrientation);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void toggleOrientation(View view) {
        // The current orientation decides the new one: landscape becomes portrait, portrait
        // becomes landscape, and anything else is left to the sensor.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void simulateTap(View view, float x, float y) {
        long currentTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event is stamped 1000 ms after the down event. Both events come from
        // MotionEvent.obtain and are recycled once they have been dispatched.
        long upTime = currentTime + 1000L;
        MotionEvent upEvent = MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        mLoadingView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the WebView's layout size, so autoPlayVideo can still work out its
        // centre while it is hidden.
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        // Runs autoPlayVideo 1500 ms later on the looper of the calling thread.
        new Handler().postDelayed(this::autoPlayVideo, 1500L);
    }

    // Taps the center of the page so the embedded video starts playing
    final void autoPlayVideo() {
        mLoadingView.setVisibility(View.GONE);
        // Example: a 1080x600 WebView gets a tap at (540, 300); the division is done in integers
        // before the values become floats.
        simulateTap(mWebView, mWebView.getWidth() / 2, mWebView.getHeight() / 2);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean needsTitleBar() {
        return false;
    }
}
