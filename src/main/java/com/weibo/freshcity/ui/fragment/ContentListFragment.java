/*
 * Shows a list of home content filtered by one content type, which newInstance stores in the
 * fragment arguments. The base list fragment gets signed URLs for the first page and for each next
 * page, and both URLs carry the type and a page size of 20.
 */
package com.weibo.freshcity.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;

public class ContentListFragment extends BaseContentListFragment {

    /**
     * Type 1 is used when no arguments or no key are present.
     */
    private int contentType = 1;

    public static ContentListFragment newInstance(int contentType) {
        Bundle args = new Bundle();
        args.putInt("key_type", contentType);
        ContentListFragment fragment = new ContentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View root) {
        Bundle args = getArguments();
        if (args != null) {
            // Read before super.initViews, so contentType is set before anything the base class
            // does there.
            contentType = args.getInt("key_type", 1);
        }
        super.initViews(root);
    }

    @Override
    protected String getFirstPageUrl() {
        RequestParams params = new RequestParams();
        params.put("type", contentType);
        params.put("count", 20);
        return RequestSigner.buildSignedUrl(ApiUrls.homeContentTypeList, params);
    }

    @Override
    protected String getMoreUrl() {
        RequestParams params = new RequestParams();
        params.put("type", contentType);
        // The paging cursor comes from lastId and lastContentType, which are inherited fields.
        params.put("start_id", lastId);
        params.put("start_type", lastContentType);
        params.put("count", 20);
        return RequestSigner.buildSignedUrl(ApiUrls.homeContentTypeList, params);
    }

    @Override
    protected String getPageName() {
        // Type 2 gets one page name; every other value, including the default 1, gets the other.
        return contentType == 2 ? "_玩乐" : "_美食";
    }
}
