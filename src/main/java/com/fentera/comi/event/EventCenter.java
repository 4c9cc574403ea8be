package com.fentera.comi.event;

import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.SubscriberMethodFinder;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class EventCenter {
    private static final String TAG = EventCenter.class.getSimpleName();

    private static EventBus eventBus = null;

    private EventCenter() {

    }

    /**
     * Always returns null, so callers get nothing from the return value.
     */
    public static ImageView register(Object object) {
        // All work is skipped when getBus().a(object) is true, so a repeat call adds no extra
        // subscriptions.
        if(!getBus().a(object)) {
            EventBus bus = getBus();
            Class<?> subscriberClass = object.getClass();
            SubscriberMethodFinder finder = bus.b;
            // Subscriber methods are cached per class, so the search below runs only on the first
            // register of each class.
            List<SubscriberMethod> subscriberMethods = SubscriberMethodFinder.a.get(subscriberClass);
            if (subscriberMethods == null) {
                if (finder.c) {
                    // look up subscriber methods by reflection only
                    SubscriberMethodFinder.FindState findState = SubscriberMethodFinder.a();
                    findState.a(subscriberClass);
                    // The loop ends only once findState.f is null; findState.a() is called on
                    // every pass for that reason.
                    while (findState.f != null) {
                        finder.b(findState);
                        findState.a();
                    }
                    subscriberMethods = SubscriberMethodFinder.a(findState);
                } else {
                    // prefer subscriber info from the indexes, fall back to reflection
                    SubscriberMethodFinder.FindState findState = SubscriberMethodFinder.a();
                    findState.a(subscriberClass);
                    while (findState.f != null) {
                        SubscriberInfo info = null;
                        if (findState.h != null && findState.h.c() != null) {
                            SubscriberInfo superInfo = findState.h.c();
                            if (findState.f == superInfo.a()) {
                                info = superInfo;
                            }
                        }
                        if (info == null && finder.b != null) {
                            Iterator<SubscriberInfoIndex> iterator = finder.b.iterator();
                            // Indexes are asked in order, and the first non-null info wins.
                            while (info == null && iterator.hasNext()) {
                                info = iterator.next().a();
                            }
                        }
                        findState.h = info;
                        if (findState.h != null) {
                            for (SubscriberMethod method : findState.h.b()) {
                                if (findState.a(method.a, method.c)) {
                                    findState.a.add(method);
                                }
                            }
                        } else {
                            // With no index info for this class, it takes the same step as the
                            // reflection-only branch.
                            finder.b(findState);
                        }
                        findState.a();
                    }
                    subscriberMethods = SubscriberMethodFinder.a(findState);
                }
                // An empty result throws before anything is cached, so every later register of the
                // class searches again and throws again.
                if (subscriberMethods.isEmpty()) {
                    throw new EventBusException("Subscriber " + subscriberClass
                            + " and its super classes have no public methods with the @Subscribe annotation");
                }
                SubscriberMethodFinder.a.put(subscriberClass, subscriberMethods);
            }
            // The whole method list is handed to the bus under one lock on the bus object.
            synchronized (bus) {
                for (SubscriberMethod method : subscriberMethods) {
                    bus.a(object, method);
                }
            }
        }
        return null;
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
        if (getBus().a(object)) {
            getBus().b(object);
        }
    }

    public static void post(Object object) {
        getBus().c(object);
    }
}
