/*
 * Sends one request for the network test screen and writes the outcome to the screen's log with a
 * name and the request URL: a reply goes through logResponse, a failure's message through
 * logError.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.net.RawApiRequest;

/**
 * One request of the network test screen: the answer or the error goes to the screen's log.
 */
final class TestNetTask extends RawApiRequest {
    private final TestNetActivity activity;
    private final String name;
    private final String requestUrl;

    TestNetTask(TestNetActivity activity, String url, String name, String requestUrl) {
        super(url);
        this.activity = activity;
        this.name = name;
        this.requestUrl = requestUrl;
    }

    void sendRequest() {
        // Tags the request with the activity before running it.
        executeWithTag(activity);
    }

    @Override
    protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
        // The raw reply data is logged whatever errorCode holds.
        activity.logResponse(name, response.data, requestUrl);
    }

    @Override
    protected void onError(RequestError error) {
        activity.logError(name, error.getMessage(), requestUrl);
    }
}
