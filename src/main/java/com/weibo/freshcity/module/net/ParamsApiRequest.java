/*
 * Lets a subclass supply a RequestParams that drives the request's parameters, body and body
 * content type. These three accessors are final and fall back to the base request when
 * getRequestParams returns null or, for body and content type, has no body.
 */
package com.weibo.freshcity.module.net;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.module.util.LogUtil;

import java.io.IOException;
import java.util.Map;

public abstract class ParamsApiRequest<T> extends TypedApiRequest<T> {

    public ParamsApiRequest(String url) {
        this(url, null);
    }

    public ParamsApiRequest(String url, String key) {
        this(1, url, key);
    }

    public ParamsApiRequest(int method, String url, String key) {
        super(method, url, key);
    }

    /**
     * Called again by each accessor, and by prepareRequest through getParams, so one request may
     * call it several times.
     */
    abstract public RequestParams getRequestParams();

    @Override
    public final String getBodyContentType() {
        RequestParams requestParams = getRequestParams();
        if (requestParams != null && requestParams.hasBody()) {
            try {
                return requestParams.getEntity().getContentType();
            } catch (IOException e) {
                LogUtil.logError("Request", e);
            }
        }
        return super.getBodyContentType();
    }

    @Override
    protected final Map<String, String> getParams() {
        RequestParams requestParams = getRequestParams();
        return requestParams != null ? requestParams.getParams() : super.getParams();
    }

    @Override
    public final byte[] getBody() {
        RequestParams requestParams = getRequestParams();
        try {
            if (requestParams != null && requestParams.hasBody()) {
                return requestParams.getEntity().getBytes();
            }
        } catch (IOException e) {
            LogUtil.logError("Request", e);
        }
        return super.getBody();
    }
}
