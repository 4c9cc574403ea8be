/*
 * One request entry: a timeline id with the update time the client already holds.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

/** Request Body */
public class TimeLineTask$TimeLineBodyItem implements IUnProguardComi {
	public long timeline_id;

	public long update_time;
}
