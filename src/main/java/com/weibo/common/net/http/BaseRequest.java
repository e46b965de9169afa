package com.weibo.common.net.http;

import com.weibo.common.util.QueryStringBuilder;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * One HTTP request run by RequestQueue. Method 0 is GET, 1 is POST; a POST sends getBody() as
 * getBodyContentType(), by default the getParams() map form-urlencoded. The queue parses the
 * answer on its worker thread and delivers the result on the main thread unless cancelled.
 */
public abstract class BaseRequest<T> {
    private final int method;
    private final String url;
    private Object tag;
    private volatile boolean canceled;
    private volatile boolean finished;

    public BaseRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public BaseRequest<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * True once the queue is done with the request: delivered, or dropped after a cancel.
     */
    public boolean isFinished() {
        return finished;
    }

    void finish() {
        finished = true;
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    protected Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        return QueryStringBuilder.buildQuery(params, "UTF-8").getBytes(Charset.forName("UTF-8"));
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    protected void deliverError(RequestError error) {
    }
}
