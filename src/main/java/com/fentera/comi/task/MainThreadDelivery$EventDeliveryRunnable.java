/*
 * Hands one event to its task's onEvent when run, unless the task is marked cancelled at that
 * moment, in which case the event is silently dropped.
 */
package com.fentera.comi.task;

class MainThreadDelivery$EventDeliveryRunnable implements Runnable {

    final MainThreadDelivery delivery;

    private final ComiTaskBase task;
    private final ComiTaskEvent event;

    public MainThreadDelivery$EventDeliveryRunnable(MainThreadDelivery delivery, ComiTaskBase task, ComiTaskEvent event) {
        this.delivery = delivery;
        this.task = task;
        this.event = event;
    }

    public void run() {
        if (task.cancelled) {
            //Task has been canceled. Don't deliver.

        } else {
            task.onEvent(event);
        }
    }
}
