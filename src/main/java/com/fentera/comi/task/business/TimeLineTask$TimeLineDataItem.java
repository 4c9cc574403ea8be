/*
 * Display-ready timeline that TimeLineTask builds from a result item. It sorts ascending by
 * mTimeLineValue, and fillDataItems also uses that value as the key when replacing a duplicate
 * timeline in a list.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.model.BriefComiItem;

import java.util.ArrayList;

public class TimeLineTask$TimeLineDataItem implements IUnProguardComi, Comparable<TimeLineTask$TimeLineDataItem> {

	public long							mUpdateTime;
	public int							mTimeLineValue;
	public String						mTitle;
	public ArrayList<BriefComiItem>	mComiList;

	@Override
	public int compareTo(TimeLineTask$TimeLineDataItem another) {
		if (mTimeLineValue < another.mTimeLineValue) {
			return -1;
		} else if (mTimeLineValue > another.mTimeLineValue) {
			return 1;
		}

		return 0;
	}
}
