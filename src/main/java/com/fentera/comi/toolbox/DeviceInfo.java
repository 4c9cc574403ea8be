/*
 * Reads device facts from Build and from the app context held in ToolBox.appContext. Each call
 * that needs the context returns a fallback (0, false or 100) while the context is not set.
 * getNetworkType maps the active connection, and for mobile its radio subtype, onto the codes
 * listed below.
 */
package com.fentera.comi.toolbox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

//======================================================================
/**
 * 设备信息
 * 网络类型：100 无网络，110 wifi，120 未知移动网络，130 2g，140 3g，150 4g，160 其他
 */
public class DeviceInfo {

	/**
	 * The class has static helpers only, so nothing creates instances.
	 */
	private DeviceInfo() {
		;
	}

	public static int getOsVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getFingerprint() {
		return Build.FINGERPRINT;
	}

	public static String getHardware() {
		return Build.HARDWARE;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static int getScreenWidth() {
		DisplayMetrics metrics = getDisplayMetrics();
		return metrics == null ? 0 : metrics.widthPixels;
	}

	public static int getScreenHeight() {
		DisplayMetrics metrics = getDisplayMetrics();
		return metrics == null ? 0 : metrics.heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics() {
		Context context = ToolBox.appContext;
		// Screen width and height both go through here, and both report 0 while appContext is
		// null.
		return context == null ? null : context.getResources().getDisplayMetrics();
	}

	public static boolean isWebpSupported() {
		// Returns true from API level 14 on.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * 能否显示网页形式的章节
	 */
	public static boolean supportsWeb() {
		Context context = ToolBox.appContext;
		// Without a context there is no package manager to ask, so this answers false.
		return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
	}

	public static int getNetworkType() {
		Context context = ToolBox.appContext;
		if (context == null) {
			return 100;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager is treated the same as having no connection.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 100;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 110;
		}
		// Connections that are neither wifi nor mobile, such as ethernet, get 160.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return 160;
		}
		// Mobile subtypes are grouped by generation, and only LTE counts as 150; any subtype not
		// listed, including an unknown one, falls to 120.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 130;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return 140;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 150;
			default:
				return 120;
		}
	}
}
