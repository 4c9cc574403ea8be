/*
 * Empty interface. EventListTask only checks whether one is set.
 */
package com.fentera.comi.task.business;

public interface EventListTask$EventListTaskListener {
}
