package com.fentera.comi.event;

import org.greenrobot.eventbus.EventBus;

public class EventCenter {
    private static final String TAG = EventCenter.class.getSimpleName();

    private static EventBus eventBus = null;

    private EventCenter() {

    }

    public static void register(Object object) {
        // All work is skipped when the object is already registered, so a repeat call adds no
        // extra subscriptions.
        if(!getBus().isRegistered(object)) {
            getBus().register(object);
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one bus.
     */
    private static synchronized EventBus getBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    public static void unregister(Object object) {
        if (getBus().isRegistered(object)) {
            getBus().unregister(object);
        }
    }

    public static void post(Object object) {
        getBus().post(object);
    }
}
