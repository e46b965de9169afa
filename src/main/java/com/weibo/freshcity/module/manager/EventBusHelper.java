/*
 * Wraps a private EventBus that is separate from EventBus.getDefault(), so posts reach only
 * objects registered here. register and unregister do nothing for objects already in or already
 * out.
 */
package com.weibo.freshcity.module.manager;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper  {

    private final static EventBus bus = new EventBus();

    public static void post(Object o) {
        bus.post(o);
    }

    public static void register(Object o) {
        if(!bus.isRegistered(o)) {
            bus.register(o);
        }
    }

    public static void unregister(Object o) {
        if(bus.isRegistered(o)) {
            bus.unregister(o);
        }
    }
}
