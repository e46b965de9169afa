/*
 * Carries each request from add() onto the manager's worker pool, where it is sent with OkHttp and
 * parsed, then back to the main looper for delivery. The set of current requests is shared between
 * threads and is what cancelAll scans. A request leaves the set and is marked finished either when
 * a cancelled one is dropped before sending or when its result reaches the main thread.
 */
package com.weibo.common.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Runs requests on the manager's thread pool over OkHttp and posts results to the main looper.
 */
public class RequestQueue {
    private final RequestManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent set, so worker threads, the main thread and cancelAll can add, remove and
     * iterate at the same time.
     */
    private final Set<BaseRequest<?>> current = ConcurrentHashMap.newKeySet();

    RequestQueue(RequestManager manager) {
        this.manager = manager;
    }

    public <T> BaseRequest<T> add(final BaseRequest<T> request) {
        current.add(request);
        manager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    /**
     * Matches the tag itself or, for a non-String, the "SimpleName@hashCode" form that
     * ApiRequest.executeWithTag stores.
     */
    public void cancelAll(Object tag) {
        // The name uses hashCode() in decimal: an object of class Foo whose hashCode() is 42
        // matches the tag "Foo@42". A null tag matches nothing.
        Object named = tag instanceof String || tag == null ? tag : tag.getClass().getSimpleName() + '@' + tag.hashCode();
        for (BaseRequest<?> request : current) {
            if (tag != null && (tag.equals(request.getTag()) || named.equals(request.getTag()))) {
                request.cancel();
            }
        }
    }

    private <T> void perform(final BaseRequest<T> request) {
        Response<T> response;
        // A cancel that lands before the pool picks the request up skips the network call, and
        // nothing is delivered.
        if (request.isCanceled()) {
            current.remove(request);
            request.finish();
            return;
        }
        try {
            response = request.parseNetworkResponse(execute(request));
        } catch (Exception e) {
            manager.log("Request failed " + request.getUrl() + ": " + e);
            // Any exception from sending or parsing becomes an error Response; a RequestError
            // thrown by parseNetworkResponse is passed on as it is.
            response = Response.error(e instanceof RequestError ? (RequestError) e : new RequestError(e));
        }
        final Response<T> result = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                current.remove(request);
                request.finish();
                // Cancelled requests still leave the set and count as finished, but get neither
                // callback.
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private NetworkResponse execute(BaseRequest<?> request) throws IOException {
        OkHttpClient client = manager.getHttpClient();
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Only method 1 sets a body; every other value is sent as OkHttp's default GET. A POST
        // with no body gets an empty one.
        if (request.getMethod() == 1) {
            byte[] body = request.getBody();
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()),
                    body != null ? body : new byte[0]));
        }
        manager.log((request.getMethod() == 1 ? "POST " : "GET ") + request.getUrl());
        // The status code is not checked here, so a 404 answer reaches parseNetworkResponse just
        // like a 200. Try-with-resources closes the answer after its body is read.
        try (okhttp3.Response answer = client.newCall(builder.build()).execute()) {
            // Keys are case-insensitive; a header repeated in the answer keeps only its last
            // value.
            Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            Headers answerHeaders = answer.headers();
            for (int i = 0; i < answerHeaders.size(); i++) {
                map.put(answerHeaders.name(i), answerHeaders.value(i));
            }
            byte[] data = answer.body() != null ? answer.body().bytes() : new byte[0];
            return new NetworkResponse(answer.code(), data, map);
        }
    }
}
