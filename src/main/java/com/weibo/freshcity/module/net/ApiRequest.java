/*
 * Base for API requests on the shared RequestManager queue: execute prepares the request and
 * enqueues it, then the network response is parsed and delivered to the subclass. For JSON
 * responses, code and message are read from whichever of several key names is present, and the
 * "data" field, or a dataKey field inside it, goes to the subclass's parseBody. A non-JSON 200
 * answer is parsed whole with code 0, and any other non-JSON answer becomes an error. One
 * ApiResponse per request is filled during parsing and completed in deliverResponse, so parsing
 * always happens before delivery.
 */
package com.weibo.freshcity.module.net;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.http.BaseRequest;
import com.weibo.common.net.http.NetworkResponse;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.http.RequestManager;
import com.weibo.common.net.http.Response;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.util.LogUtil;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common api request
 *
 */
public abstract class ApiRequest<T> extends BaseRequest<T> {

    /**
     * Shared between parsing and delivery: statusCode, code and message are written while parsing,
     * and url and data on delivery.
     */
    protected ApiResponse<T> response = new ApiResponse<>();
    /**
     * Null or empty means the whole data value is passed to parseBody.
     */
    private String dataKey;

    public ApiRequest(String url) {
        this(url, null);
    }

    /**
     * @param key optional field of the "data" object that is parsed instead of the whole object
     */
    public ApiRequest(String url, String key) {
        this(0, url, key);
    }

    /**
     * The two shorter constructors pass method 0; ParamsApiRequest's shorter constructors pass 1.
     */
    public ApiRequest(int method, String url, String key) {
        super(method, url);
        dataKey = key;
    }

    /**
     * Cancel the requests with the given tag
     */
    public static void reportError(Object tag) {
        // Uses describe, so passing the same object as to executeWithTag yields the same tag
        // string and matches those requests.
        RequestManager.getInstance().cancelAll(describe(tag));
    }

    /**
     * Strings are kept as they are, other objects become SimpleName@hashCode, for example
     * "MainActivity@1234", and null stays null.
     */
    private static String describe(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        } else if (tag != null) {
            return tag.getClass().getSimpleName() + '@' + tag.hashCode();
        }
        return null;
    }

    protected void prepareRequest() {
        // Only method 1 requests are signed and logged; a signature is added only for API URLs
        // that have parameters.
        if (1 == getMethod()) {
            Map<String, String> params = getParams();
            if (ApiUrls.isApiUrl(getUrl())) {
                if (params != null) {
                    RequestSigner.addSignature(params);
                }
            }
            if (params != null && !params.isEmpty()) {
                // only the parameter names, the values may hold credentials
                LogUtil.logInfo("Request", params.keySet().toString());
            }
        }
    }

    public ApiRequest<T> execute() {
        prepareRequest();
        RequestManager.getInstance().getQueue().add(this);
        return this;
    }

    public ApiRequest<T> executeWithTag(Object tag) {
        setTag(describe(tag));
        return execute();
    }

    @Override
    public void cancel() {
        super.cancel();
        LogUtil.logInfo("Request", "Cancel request@" + hashCode() + " with " + getTag());
        // The tag is cleared after logging, so the log line still shows it.
        setTag(null);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new ArrayMap<>();
        // Every request sends no-cache; a subclass that overrides this replaces the whole header
        // map.
        map.put("Cache-Control", "no-cache");
        return map;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        this.response.statusCode = response.statusCode;
        String encode = "UTF-8";
        // The body is always decoded as UTF-8, whatever charset the header names.
        String jsonString = new String(response.data, Charset.forName(encode));
        Response<T> parsed;
        String contentType = getContentType(response.headers);
        // Compared after the parameters are stripped, so "application/json; charset=utf-8"
        // matches, but "text/json" does not.
        if ("application/json".equals(contentType)) {
            try {
                // Code, message and data are parsed in that order, and a JSONException from any of
                // them turns the whole response into an error.
                parseStatusCode(jsonString);
                parseMessage(jsonString);
                parsed = Response.success(parseData(jsonString));
            } catch (JSONException e) {
                parsed = Response.error(new RequestError(e));
            }
        } else if (this.response.statusCode == 200) {
            this.response.code = 0;
            parsed = Response.success(parseBody(jsonString));
        } else {
            parsed = Response.error(new RequestError(response));
        }
        return parsed;
    }

    private String getContentType(Map<String, String> headers) {
        String contentType = "";
        if (headers != null && !headers.isEmpty()) {
            // The lookup uses the exact key "Content-Type"; a missing or empty value gives "",
            // which never counts as JSON.
            String contentTypeValue = headers.get("Content-Type");
            if (!TextUtils.isEmpty(contentTypeValue)) {
                contentType = contentTypeValue.split(";")[0];
            }
        }
        return contentType;
    }

    private void parseStatusCode(String jsonString) throws JSONException {
        JSONObject obj = new JSONObject(jsonString);
        // "code" wins over "error_code", and a value that is not a number becomes -1; with neither
        // key, code is left unchanged.
        if (obj.has("code")) {
            response.code = obj.optInt("code", -1);
        } else if (obj.has("error_code")) {
            response.code = obj.optInt("error_code", -1);
        }
    }

    private void parseMessage(String jsonString) throws JSONException {
        JSONObject obj = new JSONObject(jsonString);
        // The first key found wins, in the order msg, message, error_msg.
        if (obj.has("msg")) {
            response.message = obj.optString("msg", "");
        } else if (obj.has("message")) {
            response.message = obj.optString("message", "");
        } else if (obj.has("error_msg")) {
            response.message = obj.optString("error_msg", "");
        }
    }

    private T parseData(String jsonString) throws JSONException {
        // Without a "data" field the whole text is used; an array value skips the object steps and
        // goes straight to parseBody.
        String dataString = new JSONObject(jsonString).optString("data", jsonString);
        if (!dataString.startsWith("[")) {
            JSONObject obj = new JSONObject(dataString);
            if (ErrorCode.INVALID_TIMESTAMP.getCode() == response.code) {
                // On an INVALID_TIMESTAMP answer, the server's timestamp from the data object is
                // stored, falling back to the current server time.
                long serverTimestamp = obj.optLong("server_timestamp", ConfigManager.getInstance().getServerTime());
                ConfigManager.getInstance().setServerTimestamp(serverTimestamp);
            }
            if (!TextUtils.isEmpty(dataKey)) {
                dataString = obj.optString(dataKey, dataString);
            }
        }
        return parseBody(dataString);
    }

    @Override
    protected void deliverResponse(T response) {
        this.response.url = getUrl();
        this.response.data = response;
        // The ErrorCode comes from the filled response; deliver runs first and onSuccess after it,
        // whatever that code is.
        ErrorCode code = ErrorCode.fromResponse(this.response);
        deliver(this.response, code);
        onSuccess(response);
    }

    /**
     * Gets the parsed data after deliver. Empty unless overridden.
     */
    protected void onSuccess(T result) {
    }

    @Override
    protected void deliverError(RequestError error) {
        // Transport and parse errors reach only onError, and deliver is not called.
        onError(error);
    }

    abstract protected T parseBody(String body);

    abstract protected void deliver(ApiResponse<T> response, ErrorCode errorCode);

    abstract protected void onError(RequestError error);
}
