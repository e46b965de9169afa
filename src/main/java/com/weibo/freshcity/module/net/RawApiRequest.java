/*
 * Returns the response text as a String, which is either the data field or the whole body. It
 * passes through transformBody, which by default returns it unchanged.
 */
package com.weibo.freshcity.module.net;

public abstract class RawApiRequest extends ApiRequest<String> {

    public RawApiRequest(String url) {
        super(url);
    }

    public RawApiRequest(String url, String key) {
        super(url, key);
    }

    public RawApiRequest(int method, String url, String key) {
        super(method, url, key);
    }

    @Override
    protected String parseBody(String body) {
        return transformBody(body);
    }

    protected String transformBody(String body) {
        return body;
    }
}
