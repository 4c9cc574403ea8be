/*
 * Request body for the timeline POST. It collects a timeline id and its last known update time for
 * each cached timeline. getBody then signs the common device fields and serializes the whole
 * object with ComiParser.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.List;

public class TimeLineTask$TimeLineBody extends ProtocolBody {

	public List<TimeLineTask$TimeLineBodyItem> timeline_list;

	// 所属任务, 不参与序列化
	final transient TimeLineTask task;

	public TimeLineTask$TimeLineBody(TimeLineTask task) {
		this.task = task;
	}

	/**
	 * The list is created on the first add, so a body with no cached timelines keeps timeline_list
	 * null. Duplicate ids are not checked.
	 */
	public void addTimeLineListItem(long timeLineId, long timeStamp) {
		if (this.timeline_list == null) {
			this.timeline_list = new ArrayList<TimeLineTask$TimeLineBodyItem>();
		}

		TimeLineTask$TimeLineBodyItem item = new TimeLineTask$TimeLineBodyItem();
		item.timeline_id = timeLineId;
		item.update_time = timeStamp;
		this.timeline_list.add(item);
	}

	@Override
	public byte[] getBody() {
		// The sign is recomputed on every call, before serialization, so the serialized bytes
		// always carry it: MD5 of getBaseSign(), a semicolon and the salt.
		this.sign = TextTool.md5(this.getBaseSign() + ";" + ProtocolBody.SALT);
		return ComiParser.toBytes(this);
	}
}
