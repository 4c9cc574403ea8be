/*
 * One timeline as the server returns it and as BaseDB stores and reloads it; runTask looks entries
 * up by timeline_id.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

import java.util.List;

public class TimeLineTask$TimeLineResultItem implements IUnProguardComi {

	public long timeline_id;
	
	public String timeline_name;
	
	public int timeline_value;
	
	public long update_time;
	
	public List<TimeLineTask$TimeLineComiItem> comi_list;
}
