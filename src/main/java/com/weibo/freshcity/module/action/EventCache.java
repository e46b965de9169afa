/*
 * Holds two lists under one lock, queued events and batch strings, and rewrites both to
 * SharedPreferences after every change; the constructor reloads them. Events enter through
 * add(name, params, time) and leave through removeAll, and batches enter through add(batch) and
 * leave through remove.
 */
package com.weibo.freshcity.module.action;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Store behind ActionManager: the queued events, and the drained batches (JSON arrays) waiting for
 * upload. Both are kept in SharedPreferences, so they survive a restart or a failed upload.
 */
class EventCache {
    private final SharedPreferences prefs;
    private final List<Event> events = new ArrayList<>();
    private final List<String> batches = new ArrayList<>();

    EventCache(Context context) {
        prefs = context.getSharedPreferences("action_events", Context.MODE_PRIVATE);
        try {
            JSONArray saved = new JSONArray(prefs.getString("events", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                // An entry for which Event.fromJson returns null is dropped rather than kept.
                Event event = Event.fromJson(saved.getJSONObject(i));
                if (event != null) {
                    events.add(event);
                }
            }
            saved = new JSONArray(prefs.getString("batches", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                batches.add(saved.getString(i));
            }
        } catch (JSONException e) {
            // a damaged store starts empty
        }
    }

    /**
     * Orders by time, oldest first; comparing with < and == instead of subtracting keeps a large
     * long difference from overflowing when cast to int.
     */
    static int compareEvents(Event lhs, Event rhs) {
        return lhs.time < rhs.time ? -1 : (lhs.time == rhs.time ? 0 : 1);
    }

    synchronized void add(String name, String params, long time) {
        Event event = new Event();
        event.name = name;
        event.params = params;
        event.time = time;
        events.add(event);
        save();
    }

    synchronized Event[] toArray() {
        return events.toArray(new Event[0]);
    }

    /**
     * The queued events, oldest first.
     */
    @SuppressWarnings("unchecked")
    synchronized List<Event> snapshot() {
        List<Event> list = new ArrayList<>(events);
        // Sorts a copy, so the stored list keeps insertion order.
        Collections.sort(list, EventComparator.getInstance());
        return list;
    }

    /**
     * Removes by equals, so events added after the snapshot was taken stay queued.
     */
    synchronized void removeAll(List<Event> list) {
        events.removeAll(list);
        save();
    }

    synchronized void add(String batch) {
        batches.add(batch);
        save();
    }

    /**
     * Looks only at batches; queued events do not count.
     */
    synchronized boolean isEmpty() {
        return batches.isEmpty();
    }

    /**
     * Returns every pending batch, not just one, and an empty array when none wait.
     */
    synchronized String[] nextBatch() {
        return batches.toArray(new String[0]);
    }

    synchronized void remove(String batch) {
        // Removes only the first equal string, so a batch stored twice stays queued once.
        batches.remove(batch);
        save();
    }

    /**
     * Rewrites both keys on each call; apply writes in the background, so the in-memory lists lead
     * what is on disk until then.
     */
    private void save() {
        JSONArray savedEvents = new JSONArray();
        for (Event event : events) {
            savedEvents.put(event.toJson());
        }
        prefs.edit().putString("events", savedEvents.toString())
                .putString("batches", new JSONArray(batches).toString()).apply();
    }
}
