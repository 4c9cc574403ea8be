/*
 * Converts display units to pixels and byte counts to readable size strings.
 */
package com.fentera.comi.toolbox;

import android.content.Context;

import java.text.DecimalFormat;

//======================================================================
public class ConvertTool {

	private static final String TAG = ConvertTool.class.getSimpleName();

	private static Context context = null;

	private ConvertTool() {
		;
	}
	
	static {
		context = ToolBox.appContext;
	}

	/**
	 * 适配各种分辨率的设备弹出Toast时候的高度,基于60dp的高度
	 */
	public static int getDefaultHeightPx() {
		if (null != context) {
			// Converts 60dp to pixels and rounds up, so density 2.75 gives 165px. Returns 0 before
			// a context exists.
			return (int)Math.ceil(60.f * context.getResources().getDisplayMetrics().density);
		}

		return 0;
	}

	private static final DecimalFormat decimalFormat = new DecimalFormat("#.0");

	/**
	 * Thresholds are strict, so exactly 1024 prints 1024B, while 1536 prints 1.5KB with one
	 * decimal from the "#.0" pattern.
	 */
	public static String formatSize(long size) {
		if (size > (1024 * 1024 * 1024)) { // GB级
			return decimalFormat.format(size / (float)(1024 * 1024 * 1024)) + "GB";
		} else if (size > (1024 * 1024)) { // MB级
			return decimalFormat.format(size / (float)(1024 * 1024)) + "MB";
		} else if (size > 1024) { // KB级
			return decimalFormat.format(size / (float)1024) + "KB";
		} else {
			return size + "B";
		}
	}
}
