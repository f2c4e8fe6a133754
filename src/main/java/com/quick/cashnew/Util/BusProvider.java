/*
 * Lazily hands out the library's default EventBus, cached in a static field.
 */
package com.quick.cashnew.Util;

import org.greenrobot.eventbus.EventBus;

public class BusProvider {
    private static EventBus bus;

    public static EventBus getBus() {
        if (bus == null)
            bus =  EventBus.getDefault();
        return bus;
    }
}
