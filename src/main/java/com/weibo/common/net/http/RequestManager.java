/*
 * Process-wide holder that the request queue calls back into for its OkHttp client, its worker
 * pool and debug logging. Settings are chained setters on the single instance from getInstance().
 * The client and the pool are built lazily on first use, so the pool size only counts if it is set
 * before init() or the first request.
 */
package com.weibo.common.net.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttp client, the worker pool and the request queue. Set up once from the
 * application, then used through getInstance().
 */
public class RequestManager {
    private static RequestManager instance;

    private OkHttpClient httpClient;
    private boolean debug;
    private String logTag = "RequestManager";
    /**
     * Read only when getExecutor() first builds the pool; changing it afterwards leaves the
     * existing pool as it is.
     */
    private int threadPoolSize = 4;
    private ExecutorService executor;
    private final RequestQueue queue = new RequestQueue(this);

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public RequestManager setHttpClient(OkHttpClient client) {
        httpClient = client;
        return this;
    }

    public RequestManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RequestManager setLogTag(String tag) {
        logTag = tag;
        return this;
    }

    public RequestManager setThreadPoolSize(int size) {
        threadPoolSize = size;
        return this;
    }

    /**
     * Builds the pool now rather than on the first add.
     */
    public RequestManager init(Context context) {
        getExecutor();
        return this;
    }

    public RequestQueue getQueue() {
        return queue;
    }

    /**
     * Cancels every queued or running request whose tag equals the given one.
     */
    public static void cancelAll(Object tag) {
        getInstance().queue.cancelAll(tag);
    }

    /**
     * Falls back to a default OkHttpClient when none was set; a client set later replaces it for
     * later requests.
     */
    synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
        return executor;
    }

    void log(String message) {
        if (debug) {
            Log.d(logTag, message);
        }
    }
}
