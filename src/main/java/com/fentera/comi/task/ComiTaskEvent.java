package com.fentera.comi.task;

/**
 * An event a task sends from its worker thread; the executor's delivery hands it to onEvent.
 */
public class ComiTaskEvent {

    public int type;

    public int value;

    public ComiTaskEvent(int type) {
        this.type = type;
    }
}
