/*
 * Empty interface; TimeLineTask only checks whether its listener field is null.
 */
package com.fentera.comi.task.business;

public interface TimeLineTask$GetTimeLineTaskListener {
}
