/*
 * Generic web page screen. startUrl packs a url, a title and a show-browser flag into the intent.
 * checkArguments reads them back, closes the screen if the url is missing, and otherwise sets up
 * the toolbar. getUrl returns the stored url to BaseWebActivity.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.weibo.freshcity.R;

public class WebViewActivity extends BaseWebActivity {
    private String url;
    private String title;
    private boolean showBrowser;

    public static boolean start(Context context, String url, String title) {
        // start always shows the browser menu.
        return startUrl(context, url, title, true);
    }

    public static boolean startUrl(Context context, String url, String title, boolean showBrowser) {
        // Returns false and starts nothing when the url is null or empty.
        if (TextUtils.isEmpty(url)) return false;
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putString("key_title", title);
        bundle.putBoolean("key_show_browser", showBrowser);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(262144);
        intent.addFlags(131072);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected boolean checkArguments() {
        boolean valid = true;
        Intent startIntent = getIntent();
        if (startIntent != null) {
            Bundle params = startIntent.getExtras();
            if (params != null) {
                this.url = params.getString("key_url");
                // A missing title falls back to the app name and a missing flag to true, but
                // extras without a url still fail the check below.
                this.title = params.getString("key_title", getString(R.string.app_name));
                this.showBrowser = params.getBoolean("key_show_browser", true);
            }
        }
        // Also reached when the intent or its extras are null, because url then stays null.
        if (TextUtils.isEmpty(url)) {
            showToastRes(R.string.url_error);
            finish();
            valid = false;
        } else {
            setupToolbar();
        }
        return valid;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    private void setupToolbar() {
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        // The browser menu appears only when asked for, and its one listener opens the page url
        // for any item.
        if (showBrowser) {
            inflateToolbarMenu(R.menu.menu_browser);
            setToolbarMenuListener(this::openInBrowser);
        }
    }

    private boolean openInBrowser(MenuItem item) {
        launchBrowser(url);
        return true;
    }
}
