/*
 * Comic entry inside a server timeline, adding display, count and ordering fields to the base
 * comic info. Its natural order is ascending comic_order, which fillDataItems uses to sort each
 * timeline's comics.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.ComicInfo;

/** Request Result */
public class TimeLineTask$TimeLineComiItem extends ComicInfo implements
		java.lang.Comparable<TimeLineTask$TimeLineComiItem> {

	public int color_style;

	public String left_slogan;

	public String right_slogan;

	public int max_article_num;

	public int comic_order;

	public int praise_count;

	/**
	 * TimeLineTask treats only the value 1 as a finished comic.
	 */
	public int is_end = 0;

	/**
	 * Compares with explicit branches rather than subtraction, so extreme values cannot overflow.
	 * Equal orders return 0.
	 */
	@Override
	public int compareTo(TimeLineTask$TimeLineComiItem other) {
		if (comic_order < other.comic_order) {
			return -1;
		} else if (comic_order > other.comic_order) {
			return 1;
		}

		return 0;
	}
}
