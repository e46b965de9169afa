/*
 * Opens a URL in the inherited web screen with a toolbar. The three start methods chain with
 * defaults: start shows the browser button, and startWithBrowser leaves page-title updates off.
 * All of them write the same four extras. isParamValid reads them back, rejects an empty URL or a
 * missing connection, and sets up the title bar. onRetry repeats setup and loading once the
 * network returns, and the browser button opens the same URL outside the app.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;

public class WebViewActivity extends BaseWebActivity {

    private String mUrl;
    private String mTitle;
    private boolean mShowBrowser;
    private boolean mReceiveTitle;

    public static boolean start(Context context, String url, String title) {
        return startWithBrowser(context, url, title, true);
    }

    public static boolean startWithBrowser(Context context, String url, String title, boolean showBrowser) {
        return startWithOptions(context, url, title, showBrowser, false);
    }

    /**
     * Returns false and starts nothing for a null or empty url; otherwise starts the screen and
     * returns true.
     */
    public static boolean startWithOptions(Context context, String url, String title, boolean showBrowser, boolean receiveTitle) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("key_url", url);
        i.putExtra("key_title", title);
        i.putExtra("key_show_browser", showBrowser);
        i.putExtra("key_receive_title", receiveTitle);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(i);
        return true;
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected void onReceivedTitle(WebView view, String title) {
        // The page's own title replaces the toolbar text only when receiveTitle was requested.
        if (mReceiveTitle) {
            setTitleText(title);
        }
    }

    @Override
    protected boolean isParamValid() {
        // With a null intent the fields keep their earlier values; on a first call mUrl is still
        // null, so the empty-URL branch below runs.
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("key_url");
            mTitle = intent.getStringExtra("key_title");
            // Missing extras default to showing the browser button and ignoring page titles,
            // matching what start sends.
            mShowBrowser = intent.getBooleanExtra("key_show_browser", true);
            mReceiveTitle = intent.getBooleanExtra("key_receive_title", false);
        }
        if (TextUtils.isEmpty(mUrl)) {
            showToastRes(R.string.url_error);
            finish();
            return false;
        } else if (!NetworkUtils.isConnected(this)) {
            showNetworkErrorState();
            return false;
        }
        // Title setup runs only after both checks pass.
        initTitleBar();
        return true;
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    private void initTitleBar() {
        // An empty or null title leaves the toolbar text unchanged.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitleText(mTitle);
        }
        if (mShowBrowser) {
            addImageMenu(R.drawable.titlebar_ic_browser)
                    .setOnClickListener(WebViewClickListener.create(this));
        }
    }

    @Override
    public void onRetry() {
        // An offline retry only shows a toast and leaves the error state in place.
        if (NetworkUtils.isConnected(this)) {
            initTitleBar();
            showContentState();
            loadPage();
        } else {
            showToastRes(R.string.network_error);
        }
    }

    /**
     * The clicked view is not used; the URL this screen loaded is opened instead.
     */
    void onBrowserClick(View view) {
        openInBrowser(mUrl);
    }

}
