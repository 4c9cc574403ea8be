/*
 * Parsed reply of the timeline request. TimeLineTask reads timeline_list and the inherited status
 * code from it.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

/** Request Result */
public class TimeLineTask$TimeLineResult extends ProtocolResult {

	public List<TimeLineTask$TimeLineResultItem> timeline_list;
	
	public int ret;
	
	public String msg;

	// 所属任务, 不参与序列化
	final transient TimeLineTask task;

	public TimeLineTask$TimeLineResult(TimeLineTask task) {
		this.task = task;
	}
}
