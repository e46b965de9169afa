/*
 * Buffers events in the shared EventCache and drains them into one JSON array string for the
 * dispatcher.
 */
package com.weibo.freshcity.module.action;

import java.util.List;

import org.json.JSONArray;

public class EventQueue {
    private final EventCache cache;

    EventQueue(EventCache cache) {
        this.cache = cache;
    }

    /**
     * Copies the cache into an array on each call to count it.
     */
    int size() {
        return cache.toArray().length;
    }

    void add(String eventName, String eventData) {
        cache.add(eventName, eventData, System.currentTimeMillis() / 1000);
    }

    /**
     * Takes a snapshot, serializes it, then passes only those snapshotted events to removeAll, so
     * events added after the snapshot stay in the cache for the next drain.
     */
    String drainToJson() {
        List<Event> eventList = cache.snapshot();

        JSONArray dataArray = new JSONArray();
        for (Event event : eventList) {
            dataArray.put(event.toJson());
        }

        String json = dataArray.toString();
        cache.removeAll(eventList);
        return json;
    }
}
