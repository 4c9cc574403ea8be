/*
 * Event list with its server update_time, cached as JSON by EventListTask.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

public class EventListTask$EventListResult extends ProtocolResult {
    public long update_time;
    public List<EventListTask$EventItem> event_list;
}
