/*
 * Base screen that shows one web page in the SDK's WebView. onCreate inflates the shared web
 * layout, configures the view and attaches page, chrome and download callbacks, then loads the
 * page only if the subclass's isParamValid returns true. Subclasses supply the address through
 * getUrl and may override the protected hooks; onPageStarted shows and onPageFinished hides the
 * progress view. Back navigation walks the page history before it closes the screen. The WebView
 * follows the activity lifecycle through onResume, onPause and onDestroy, so subclass overrides of
 * these must call super.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.weibo.freshcity.R;

public abstract class BaseWebActivity extends BaseActivity {

    protected WebView webView;

    protected RelativeLayout webContainer;

    protected View progressView;

    protected View actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // These fields are set before isParamValid runs below, so subclasses can use them there
        // and in every later callback.
        webContainer = (RelativeLayout) findViewById(R.id.web_view_layout);
        webView = (WebView) findViewById(R.id.web_view);
        progressView = findViewById(R.id.web_view_progress);
        actionButton = findViewById(R.id.web_button);

        WebSettings settings = webView.getSettings();
        // Pages may run JavaScript and open windows on their own, and zoom is allowed.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);
        // Mixed content mode exists only from Lollipop on; compatibility mode lets a secure page
        // load some insecure content. The constant comes from the platform's android.webkit
        // settings and is passed to the SDK's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The callbacks are attached before loadPage can run, so they already see the first load.
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new FileDownloadListener(this));

        // A subclass that returns false, for example after finishing on bad launch data, skips the
        // load here and may call loadPage itself later.
        if (isParamValid()) {
            loadPage();
        }
    }

    /** Reads the launch parameters; returns true if the page should be loaded right away. */
    protected abstract boolean isParamValid();

    protected void loadPage() {
        // A null or empty address shows the url_invalid toast instead of loading anything.
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            showToastRes(R.string.url_invalid);
        }
    }

    protected abstract String getUrl();

    protected void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * The view and address are passed through for overrides that act on a finished page, as
     * BonusHuodongActivity does.
     */
    protected void hideProgress(WebView view, String url) {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Hook for custom schemes; the base handles none and returns false.
     */
    protected boolean handleCustomUrl(String scheme, String host, Uri url) {
        return false;
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        showProgress();
    }

    protected void onPageFinished(WebView view, String url) {
        hideProgress(view, url);
    }

    /**
     * Empty hook: the base ignores page titles.
     */
    protected void onReceivedTitle(WebView view, String title) {
    }

    // The web screens show the shared error view while offline.
    @Override
    protected boolean useErrorView() {
        return true;
    }

    /** Drops the web views' cookies, e.g. after logout. */
    public static void clearCookies() {
        // Acts on the process-wide cookie manager, so every web screen loses its cookies, not just
        // this one.
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Hands the address to whichever app handles ACTION_VIEW. NEW_TASK lets that app start outside
     * this task, and REORDER_TO_FRONT brings an existing instance forward. Any exception, such as
     * a null address or no matching app, shows url_invalid and returns false.
     */
    protected final boolean openInBrowser(final String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            return true;
        } catch (Exception e) {
            showToastRes(R.string.url_invalid);
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its container and emptied of child views before destroy()
        // releases it.
        webContainer.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the activity closes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed the same way while there is history. Otherwise it
        // falls through to the default handling, which ends in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
