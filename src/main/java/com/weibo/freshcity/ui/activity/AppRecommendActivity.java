/*
 * Shows the app-recommendation web page inside the shared web view screen, with a toolbar title
 * and a browser menu item that opens the same address built by getUrl outside the app.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.request.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;

public class AppRecommendActivity extends WebViewActivity {
    @Override
    protected final boolean initPage() {
        setToolbarTitle(R.string.app_recommend);
        inflateToolbarMenu(R.menu.menu_browser);
        setOnToolbarMenuItemClickListener(item -> {
            openExternalUrl(getUrl());
            return true;
        });
        return true;
    }

    @Override
    protected final String getUrl() {
        // The address is built from the APP_RECOMMEND entry with no extra parameters and false as
        // the third argument.
        return ApiUrlBuilder.build(ApiUrls.APP_RECOMMEND, new RequestParams(), false);
    }
}
