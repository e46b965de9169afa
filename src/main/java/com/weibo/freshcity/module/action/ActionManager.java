/*
 * Collects analytics events in an EventQueue and hands them, serialized as JSON arrays, to an
 * EventDispatcher for upload. The single lazily created instance schedules a flush every 60
 * seconds from its constructor. init must run before tracking, pause, resume or the timer flush do
 * anything, because each of them first checks eventQueue for null. The queue is drained when it
 * reaches 12 events, on pause or resume, and on the timer; the entry points are synchronized on
 * the instance, so the timer thread and UI callers never drain at the same time.
 */
package com.weibo.freshcity.module.action;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.module.analytics.Analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ActionManager implements Analytics {
    private EventDispatcher dispatcher = new EventDispatcher();
    private EventQueue eventQueue;
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static ActionManager getInstance() {
        return ActionManagerHolder.INSTANCE;
    }

    private static class ActionManagerHolder {
        static final ActionManager INSTANCE = new ActionManager();
    }

    private ActionManager() {
        // The first flush runs 60 s after construction and each later one 60 s after the previous
        // run ends; until init is called, each run does nothing.
        scheduler.scheduleWithFixedDelay(FlushTask.create(this), 60, 60, TimeUnit.SECONDS);
    }

    /**
     * Only the first call creates the cache and configures url, key, secret and cache. Later calls
     * with other values leave those unchanged, but they always replace the dispatcher's context.
     */
    public synchronized ActionManager init(Context context, String url, String appKey, String secret) {
        if (eventQueue == null) {
            EventCache eventCache = new EventCache(context);

            dispatcher.setUrl(url);
            dispatcher.setAppKey(appKey);
            dispatcher.setSecret(secret);
            dispatcher.setEventCache(eventCache);

            eventQueue = new EventQueue(eventCache);
        }
        dispatcher.setContext(context);
        return this;
    }

    public synchronized void onPause() {
        if (eventQueue != null) {
            flushOnPause();
        }
    }

    public synchronized void onResume() {
        if (eventQueue != null) {
            flushOnResume();
        }
    }

    /**
     * A null or empty name is dropped, while data may be null. Adding the twelfth pending event
     * drains the queue at once.
     */
    public synchronized void trackEvent(String eventName, String eventData) {
        if (eventQueue != null && !TextUtils.isEmpty(eventName)) {
            eventQueue.add(eventName, eventData);
            flushIfFull();
        }
    }

    private void flushOnPause() {
        if (eventQueue.size() > 0) {
            dispatcher.addEvent(eventQueue.drainToJson());
        }
    }

    private void flushOnResume() {
        if (eventQueue.size() > 0) {
            dispatcher.addEvent(eventQueue.drainToJson());
        }
    }

    /**
     * Not synchronized itself and assumes eventQueue is set; its caller trackEvent holds the lock
     * and has already checked for null.
     */
    void flushIfFull() {
        if (eventQueue.size() >= 12) {
            dispatcher.addEvent(eventQueue.drainToJson());
        }
    }

    /**
     * Runs on the scheduler thread through FlushTask, so it takes the same lock as the public
     * methods.
     */
    synchronized void periodicFlush() {
        if (eventQueue != null && eventQueue.size() > 0) {
            dispatcher.addEvent(eventQueue.drainToJson());
        }
    }

    EventDispatcher getDispatcher() {
        return this.dispatcher;
    }

}
