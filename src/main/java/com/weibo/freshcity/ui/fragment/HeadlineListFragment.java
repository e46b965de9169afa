/*
 * Supplies the headline list's request URLs to BaseContentListFragment. Both URLs are signed and
 * ask the headline endpoint for 20 items: the first page with start_id -1, later pages starting
 * from the inherited lastId.
 */
package com.weibo.freshcity.ui.fragment;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;

public class HeadlineListFragment extends BaseContentListFragment {

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected String getFirstPageUrl() {
        RequestParams params = new RequestParams();
        params.put("start_id", -1);
        params.put("count", 20);
        return RequestSigner.buildSignedUrl(ApiUrls.headlineList, params);
    }

    @Override
    protected String getMoreUrl() {
        RequestParams params = new RequestParams();
        // lastId is inherited state read at call time, so each "more" request starts from whatever
        // value the base class holds then.
        params.put("start_id", lastId);
        params.put("count", 20);
        return RequestSigner.buildSignedUrl(ApiUrls.headlineList, params);
    }
}
