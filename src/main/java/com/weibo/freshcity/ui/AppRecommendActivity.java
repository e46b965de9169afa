/*
 * Shows the app recommendation web page inside WebViewActivity. Three overrides supply its parts:
 * a signed URL, a toolbar with an open-in-browser menu item, and a request header holding a
 * signature. That signature is computed over site, user and device parameters that RequestSigner
 * adds to a new map.
 */
package com.weibo.freshcity.ui;

import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.common.net.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class AppRecommendActivity extends WebViewActivity {
    @Override
    protected boolean isParamValid() {
        // Sets up the title and the menu as a side effect. It returns true because this page needs
        // no parameters from the intent.
        setTitleRes(R.string.app_recommend);
        getToolbar().inflateMenu(R.menu.menu_browser);
        getToolbar().setOnMenuItemClickListener(this::openInBrowser);
        return true;
    }

    private boolean openInBrowser(MenuItem item) {
        openInBrowser(getUrl());
        // Returning true tells the toolbar that the click was handled.
        return true;
    }

    @Override
    protected String getUrl() {
        // The signed URL is built from an empty parameter set, so only what RequestSigner adds
        // goes into it.
        return RequestSigner.buildSignedUrl(ApiUrls.appinfoH5, new RequestParams());
    }

    @NonNull
    private Map<String, String> setupToolbar() {
        final Map<String, String> toolbarMap = new HashMap<String, String>();
        RequestSigner.addUserParams(RequestSigner.addSiteParams(toolbarMap));
        RequestSigner.addDeviceParams(toolbarMap);
        return toolbarMap;
    }

    protected Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<String, String>();
        // The signature is rebuilt on every call from a new parameter map.
        headers.put("signature", RequestSigner.computeSignature(setupToolbar(), 1));
        return headers;
    }
}
