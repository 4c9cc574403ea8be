package com.fentera.comi.task;

/**
 * Hands a task's events to its onEvent, on whatever thread the delivery chooses.
 */
public interface ComiTaskEventDelivery {

    void deliverEvent(ComiTaskBase task, ComiTaskEvent event);
}
