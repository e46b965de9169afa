/*
 * Holds the upload configuration and pushes cached event batches to the server on one background
 * thread. addEvent stores a serialized batch in the EventCache, then starts an EventSender unless
 * one is still running. The setters, called by ActionManager.init, must run before addEvent,
 * because it uses eventCache directly.
 */
package com.weibo.freshcity.module.action;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class EventDispatcher {
    private Context context;
    private ExecutorService executor;
    private EventCache eventCache;
    private Future<?> sendTask;
    private String url;
    private String appKey;
    private String secret;

    String getAppKey() {
        return this.appKey;
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    void setSecret(String secret) {
        this.secret = secret;
    }

    void setContext(Context ctx) {
        this.context = ctx;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setEventCache(EventCache eventCache) {
        this.eventCache = eventCache;
    }

    void addEvent(String event) {
        eventCache.add(event);
        sendPending();
    }

    /**
     * The executor is created on first use and then reused, so uploads are serialized on one
     * thread.
     */
    void ensureExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * At most one sender task is in flight. While one is running, a new batch stays in the cache
     * until that sender's loop reaches it or a later call starts a new sender.
     */
    void sendPending() {
        if (!eventCache.isEmpty()) {
            if (sendTask == null || sendTask.isDone()) {
                ensureExecutor();
                sendTask = executor.submit(new EventSender(url, eventCache, secret));
            }
        }
    }
}
