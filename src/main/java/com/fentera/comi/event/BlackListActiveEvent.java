package com.fentera.comi.event;

/**
 * Posted when the blacklist switch is applied; enabled carries the switch.
 */
public class BlackListActiveEvent extends AbstractEvent {
    public boolean enabled;
}
