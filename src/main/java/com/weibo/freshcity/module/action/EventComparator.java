/*
 * Singleton raw Comparator that orders Event objects by delegating to EventCache.compareEvents;
 * passing anything that is not an Event throws ClassCastException.
 */
package com.weibo.freshcity.module.action;

import java.util.Comparator;

final class EventComparator implements Comparator {

    private static final EventComparator INSTANCE = new EventComparator();

    private EventComparator() {
        // singleton
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return EventCache.compareEvents((Event) lhs, (Event) rhs);
    }
}
