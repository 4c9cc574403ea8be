/*
 * Checks that EventCenter hands a posted event to a registered subscriber on the main thread,
 * delivers once per post even after a second register, and stops delivering after unregister.
 * postFromWorker posts from a separate thread and then drains the main looper, so the
 * ThreadMode.MAIN handler has run before any assertion reads the recorded threads.
 */
package com.fentera.comi.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {

    /**
     * Records the thread each BlackListActiveEvent arrives on, so the list's size is the number of
     * deliveries.
     */
    public static class Subscriber {
        final List<Thread> threads = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(BlackListActiveEvent event) {
            threads.add(Thread.currentThread());
        }
    }

    private static void postFromWorker() throws InterruptedException {
        Thread worker = new Thread(() -> EventCenter.post(new BlackListActiveEvent()));
        worker.start();
        worker.join();
        // Robolectric keeps the main looper paused, so without idle the main-thread delivery stays
        // queued and threads stays empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredSubscriberGetsEventsOnMainThreadUntilUnregistered() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventCenter.register(subscriber);
        // A second register of the same object; the count of 1 below shows one post still reaches
        // it once, not twice.
        EventCenter.register(subscriber);

        postFromWorker();
        assertEquals(1, subscriber.threads.size());
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));

        EventCenter.unregister(subscriber);
        postFromWorker();
        // Still 1 after unregister, so the second post reached no handler on this object.
        assertEquals(1, subscriber.threads.size());
    }
}
