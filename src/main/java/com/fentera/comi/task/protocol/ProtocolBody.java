/*
 * Base for request bodies. The common device and app fields are read from DeviceInfo and AppInfo
 * each time a body is constructed. getBaseSign joins six of them for subclasses to hash into sign,
 * and getBody returns null unless overridden.
 */
package com.fentera.comi.task.protocol;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.DeviceInfo;

public abstract class ProtocolBody {

	public static final String SALT = "SIGN_SALT_PLACEHOLDER";
	protected static final int START_TYPE_NORMAL = 1;

	public String os_type = "adr";	// Android

	public String os_version = DeviceInfo.getOsVersion() + "";

	public String channel = AppInfo.getChannelId();

	public int network_type = DeviceInfo.getNetworkType();

	public int version_code = AppInfo.getVersionCode();

	public String device_id = AppInfo.getDeviceId();

	public String fingerprint = DeviceInfo.getFingerprint();

	public String hardware = DeviceInfo.getHardware();

	public String sign;

	public String ccid;

	/**
	 * The field order and the semicolons define the signed string; changing either changes every
	 * signature.
	 */
	public String getBaseSign() {
		return this.os_type + ";" + this.os_version + ";" + this.channel + ";" + this.network_type + ";" + this.version_code + ";"
				+ this.device_id;
	}

	public byte[] getBody() {
		return null;
	}
}
