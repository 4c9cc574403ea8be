/*
 * One event entry from the event list response, ordered by event_order ascending. Explicit
 * comparisons avoid subtraction overflow, and equal orders return 0, so the stable
 * Collections.sort keeps received order for ties.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

public class EventListTask$EventItem implements IUnProguardComi, Comparable<EventListTask$EventItem> {
    public String event_title;
    public String event_desc;
    public String event_show_date;
    public long event_topic_id;
    public long event_id;
    public String event_url;
    public String event_poster;
    public int event_type;
    public int event_order;
    public long event_start_time;
    public long event_end_time;

    @Override
    public int compareTo(EventListTask$EventItem another) {
        int ret = 0;
        if (event_order < another.event_order) {
            ret = -1;
        } else if (event_order > another.event_order) {
            ret = 1;
        }
        return ret;
    }
}
