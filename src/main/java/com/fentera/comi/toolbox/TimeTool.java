/*
 * Converts between seconds and milliseconds by the size of the value, and gives yesterday's
 * weekday as a number from 1 to 7.
 */
package com.fentera.comi.toolbox;

import java.util.Calendar;

//======================================================================
/**
 * 时间工具
 */
public class TimeTool {

	/** 小于此值的时间按秒计，否则按毫秒计 */
	private static final long MILLIS_FLOOR = 100000000000L;

	private TimeTool() {
		;
	}

	/**
	 * 秒与毫秒互换：按秒计的转为毫秒，按毫秒计的转为秒，所以转换两次得回原值
	 */
	public static long convertTime(long time) {
		// 1500000000 seconds becomes 1500000000000 ms, and 1500000000000 ms becomes 1500000000
		// seconds.
		return time < MILLIS_FLOOR ? time * 1000 : time / 1000;
	}

	/**
	 * 昨天是星期几，星期一为1，星期日为7
	 */
	public static int getYesterdayTimeValue() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar counts Sunday as 1 and Monday as 2, so Monday maps to 1, Saturday (7) to 6 and
		// Sunday to 7.
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}
}
