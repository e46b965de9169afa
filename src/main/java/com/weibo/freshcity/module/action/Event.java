/*
 * Represents one tracked event: a name, a params string and a time in seconds as set by
 * EventQueue, converted to and from JSON under the keys "event", "params" and "time". equals and
 * hashCode use only name and time. So two events with the same name in the same second count as
 * equal even when their params differ.
 */
package com.weibo.freshcity.module.action;

import com.weibo.freshcity.module.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class Event {
    public String name;
    public String params;
    public long time;

    JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", name);
            jsonObject.put("params", params);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            LogUtil.logWarn("ActionManager", "Got exception converting an Event to JSON", e);
        }
        return jsonObject;
    }

    /**
     * Returns null when "event" is missing, JSON null or empty, or when parsing throws. A missing
     * "params" becomes the empty string through optString, and a missing "time" becomes 0.
     */
    static Event fromJson(JSONObject jsonObject) {
        Event event = new Event();
        try {
            if (!jsonObject.isNull("event")) {
                event.name = jsonObject.getString("event");
            }

            event.params = jsonObject.optString("params");
            event.time = jsonObject.optLong("time");
        } catch (JSONException e) {
            LogUtil.logWarn("ActionManager", "Got exception converting JSON to an Event", e);
            event = null;
        }
        return event != null && event.name != null && event.name.length() > 0 ? event : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Event)) return false;

        Event event = (Event) o;

        if (time != event.time) return false;
        if (name != null ? !name.equals(event.name) : event.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // The sum is computed as a long and then cast, so only the low 32 bits are kept.
        result = (int) (31 * result + time);
        return result;
    }
}
