package com.weibo.freshcity.ui;

import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.helper.UrlBuilder;
import com.weibo.common.net.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Web page for app recommendations, with a menu item that opens the same page in a browser.
 */
public class AppRecommendActivity extends WebViewActivity {
    @Override
    protected boolean checkArguments() {
        setTitleRes(R.string.app_recommend);
        inflateToolbarMenu(R.menu.menu_browser);
        setOnMenuItemClickListener(this::openInBrowser);
        return true;
    }

    private boolean openInBrowser(MenuItem item) {
        openUrl(getUrl());
        return true;
    }

    @Override
    protected String getUrl() {
        return UrlBuilder.buildUrlWithOptions(ApiUrls.APP_RECOMMEND, new RequestParams(), true, false);
    }

    @NonNull
    private Map<String, String> setupToolbar() {
        final Map<String, String> toolbarMap = new HashMap<String, String>();
        UrlBuilder.putCommonParams(toolbarMap);
        UrlBuilder.putExtraParams(toolbarMap);
        return toolbarMap;
    }

    @Override
    protected Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("signature", UrlBuilder.sign(setupToolbar()));
        return headers;
    }
}
