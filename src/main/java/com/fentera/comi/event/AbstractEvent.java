package com.fentera.comi.event;

/**
 * Base class of the events posted through EventCenter.
 */
public class AbstractEvent {
}
