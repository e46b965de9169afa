/*
 * Carries a map from string keys to values of any type; the map reference is stored as given, not
 * copied.
 */
package com.weibo.freshcity.data.event;

import java.util.Map;

public class SubjectLayoutEvent {
    public Map<String, Object> layouts;

    public SubjectLayoutEvent(final Map<String, Object> layouts) {
        this.layouts = layouts;
    }
}
