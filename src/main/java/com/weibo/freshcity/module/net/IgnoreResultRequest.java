/*
 * Sends a raw-string API request and discards the outcome, since deliver and onError are both
 * empty. Only effects that happen during parsing remain, such as storing the server timestamp.
 */
package com.weibo.freshcity.module.net;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.data.api.ErrorCode;

public class IgnoreResultRequest extends RawApiRequest {

    public IgnoreResultRequest(String url) {
        super(url);
    }

    public IgnoreResultRequest(int method, String url, String key) {
        super(method, url, key);
    }

    @Override
    protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
    }

    @Override
    protected void onError(RequestError error) {
    }
}
