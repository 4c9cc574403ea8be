/*
 * Reads facts about the running app from the Android package manager and caches them in static
 * fields: package name, label, version, manifest meta-data, a debug flag, a device identifier and
 * a distribution channel. Most getters fill their field on the first successful call and return
 * the cached value afterwards. A failed lookup leaves the field empty, so the next call tries
 * again. Everything depends on the context captured from ToolBox when the class is first
 * initialized; without it, every getter returns its null, zero or false default. The device id and
 * channel lookups save some results through PreferenceTool so they stay stable across restarts.
 */
package com.fentera.comi.toolbox;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

//======================================================================
/**
 * 应用程序基本信息
 */

public class AppInfo {

	private static Context appContext   = null;
    private static String packageName   = null;
    private static String deviceId      = null;
    private static String versionName   = null;
    private static int versionCode      = 0;
    private static String channelId      = null;
    private static String graySuffix    = null;
    private static boolean debugMode    = false;
    private static boolean debugChecked = false;
    private static String appName       = null;

	static {
		// The context is read once, at class initialization, and nothing else assigns appContext.
		// If ToolBox has not set its context before this class is first touched, every method
		// keeps its uninitialized default for the life of the process.
		appContext = ToolBox.appContext;
        debugChecked = false;

        // 测试环境，调试使用，强制使用某个渠道
        if (isPreEnvironment()) {
            channelId = PreferenceTool.getString("setted_channel");
        }
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * Returns null when uninitialized or when the id has no string resource; the exception is
	 * swallowed.
	 */
	public static String getStringById(int resId) {
		if (isInitialized()) {
			try {
				return appContext.getString(resId);
			}
			catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Looks the key up in this package's manifest meta-data. Returns null for an empty key, a
	 * missing key or a package lookup failure.
	 */
	public static String getMetaData(String key) {
		String value = null;
		if (isInitialized() && !TextTool.isEmpty(key)) {
			PackageManager packageManager = appContext.getPackageManager();
			if (null != packageManager) {
				try {
					ApplicationInfo appInfo = packageManager.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
                    if (null != appInfo && null != appInfo.metaData && appInfo.metaData.containsKey(key)) {
						value = appInfo.metaData.getString(key);
					}
				}
				catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}		
		}

		return value;
	}

    public static String getPackageName() {
        if (isInitialized() && TextTool.isEmpty(packageName)) {
            packageName = appContext.getPackageName();
        }

        return packageName;
    }

    public static String getAppName() {
        if (isInitialized()) {
            if (TextTool.isEmpty(appName)) {
                CharSequence cs = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager());
                if (null != cs) {
                    appName = cs.toString();
                }
            }
        }

        return appName;
    }

    public static String getDeviceId() {
        if (isInitialized()) {
            if (TextTool.isEmpty(deviceId)) {
                // The id comes from one of two sources: a hardware-derived id prefixed with 01, or
                // a random id prefixed with 02 that is saved in preferences. The random path is
                // taken when the serial or Android id is empty, when the serial is "unknown", or
                // when the Android id equals the one fixed value excluded below.
                boolean useRandom = true;

                String serial = Build.SERIAL;
                String androidID = Settings.System.getString(appContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                if (!TextTool.isEmpty(serial) && !TextTool.isEmpty(androidID) && !"unknown".equals(serial)
                        && !"9774d56d682e549c".equals(androidID)) {
                    useRandom = false;
                }

                if (useRandom) {
                    // 无法获取唯一性CODE时，使用随机值保存在本地
                    deviceId = PreferenceTool.getString("device_id_random");
                    if (TextTool.isEmpty(deviceId)) {
                        // The 02 marker replaces the first two characters of the MD5 of a fresh
                        // UUID, so the id keeps the digest's length.
                        deviceId = String.format("02%s", TextTool.md5(UUID.randomUUID().toString()).substring(2));
                        PreferenceTool.putString("device_id_random", deviceId);
                    }

                } else {
                    // Serial and Android id are concatenated and hashed. This id is never stored;
                    // it is recomputed once per process.
                    StringBuilder plain = new StringBuilder();
                    plain.append(serial);
                    plain.append(androidID);

                    String digest = TextTool.md5(plain.toString());

                    // 清空字符串
                    plain.delete(0, plain.capacity());

                    plain.append("01");
                    plain.append(digest.substring(2));

                    deviceId = plain.toString();
                }
            }
        }

        return deviceId;
    }

    public static String getChannelId() {
        if (isInitialized()) {
            // Resolution order is a cmore entry in the APK's META-INF first, then the channel_id
            // manifest meta-data; either source may add a gray suffix. A null result is not
            // cached, so the whole lookup repeats on the next call.
            if (TextTool.isEmpty(channelId)) {
                String channelEntry = null;
                ZipFile file = null;

                String sourceDir = appContext.getApplicationInfo().sourceDir;

                // from the channel entry inside the APK
                try {
                    // The installed APK is opened as a zip and scanned for the first entry whose
                    // name begins with META-INF/cmore-.
                    file = new ZipFile(sourceDir);

                    for (Enumeration<? extends ZipEntry> entries = file.entries(); entries.hasMoreElements(); ) {
                        ZipEntry entry = entries.nextElement();
                        String entryName = entry.getName();

                        if (!TextTool.isEmpty(entryName) && entryName.startsWith("META-INF/cmore-")) {
                            // Keeps the part from the first slash on. For example,
                            // META-INF/cmore-store-20 becomes /cmore-store-20, which splits into
                            // /cmore, store and 20, giving channel store and gray percent 20.
                            channelEntry = entryName.substring(entryName.indexOf("/"));
                            break;
                        }
                    }

                    if (!TextTool.isEmpty(channelEntry)) {
                        String[] channelInfos = channelEntry.split("-");

                        if (channelInfos.length > 1) {
                            channelId = channelInfos[1];
                        }

                        // 从本地读取
                        graySuffix = PreferenceTool.getString("gray_suffix");
                        // 从配置获取
                        if (TextTool.isEmpty(graySuffix)) {

                            // A nonzero gray_percent preference overrides the percentage in the
                            // entry name. A non-numeric third part is ignored and leaves the
                            // percentage at 0, so no draw happens.
                            int grayPercent = PreferenceTool.getInt("gray_percent", 0);
                            if (0 == grayPercent && channelInfos.length > 2) {
                                try {
                                    grayPercent = Integer.valueOf(channelInfos[2]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            // 随机取百分比值
                            if (grayPercent > 0) {
                                // nextInt(101) yields 0 to 100 inclusive. At 20 percent the draw
                                // hits for 21 of the 101 values, about 20.8 percent.
                                int ranval = new Random().nextInt(101);
                                if (ranval <= grayPercent) {
                                    graySuffix = "_sub";
                                    PreferenceTool.putString("gray_suffix", graySuffix);
                                }
                            }

                            if (TextTool.isEmpty(graySuffix)) {
                                // Storing invalid after a miss fixes the outcome, so the device is
                                // not redrawn on later launches. The field itself stays null for
                                // this run.
                                PreferenceTool.putString("gray_suffix", "invalid");
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The zip is closed whether or not the scan succeeded.
                    if (null != file) {
                        try {
                            file.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // from manifest meta-data
                if (TextTool.isEmpty(channelId)) {
                    // This fallback runs when the APK yields no channel. The gray logic repeats
                    // here but uses only the gray_percent preference.
                    PackageManager packageManager = appContext.getPackageManager();
                    if (null != packageManager) {
                        try {
                            ApplicationInfo appInfo = packageManager.getApplicationInfo(getPackageName(),
                                    PackageManager.GET_META_DATA);
                            String xmlChannelId = null != appInfo.metaData
                                    ? appInfo.metaData.getString("channel_id") : null;

                            if (!TextTool.isEmpty(xmlChannelId)) {
                                channelId = xmlChannelId;

                                // 从本地读取
                                graySuffix = PreferenceTool.getString("gray_suffix");
                                if (TextTool.isEmpty(graySuffix)) {
                                    int grayPercent = PreferenceTool.getInt("gray_percent", 0);
                                    if (grayPercent > 0) {
                                        int ranval = new Random().nextInt(101);
                                        if (ranval <= grayPercent) {
                                            graySuffix = "_sub";
                                            PreferenceTool.putString("gray_suffix", graySuffix);
                                        }
                                    }

                                    if (TextTool.isEmpty(graySuffix)) {
                                        PreferenceTool.putString("gray_suffix", "invalid");
                                    }
                                }
                            }

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The suffix is appended only after a real hit, so channel store becomes
                // store_sub. The invalid marker or an empty suffix leaves the channel unchanged.
                if (!TextTool.isEmpty(channelId) && !TextTool.isEmpty(graySuffix)
                        && !"invalid".equals(graySuffix)) {
                    channelId = channelId + graySuffix;
                }
            }
        }

        return channelId;
    }

    public static String getVersionName() {
        if (isInitialized()) {
            // Only a non-empty version name is cached; otherwise it is fetched again on the next
            // call.
            if (TextTool.isEmpty(versionName)) {
                PackageManager manager = appContext.getPackageManager();
                if (null != manager) {
                    try {
                        PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), PackageManager.GET_INSTRUMENTATION);
                        if (null != packageInfo) {
                            String info = packageInfo.versionName;

                            if (!TextTool.isEmpty(info)) {
                                versionName = info;
                            }
                        }
                    }
                    catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return versionName;
    }

    public static int getVersionCode() {
        if (isInitialized()) {
            // A code of zero or less means not yet loaded, and only positive codes are cached.
            if (0 >= versionCode) {
                PackageManager manager = appContext.getPackageManager();
                if (null != manager) {
                    try {
                        PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), PackageManager.GET_INSTRUMENTATION);
                        if (null != packageInfo) {
                            int info = packageInfo.versionCode;

                            if (0 < info) {
                                versionCode = info;
                            }
                        }
                    }
                    catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return versionCode;
    }

    public static boolean isDebugMode() {
        if (isInitialized()) {
            // The debug_mode meta-data flag defaults to false. The check is marked done even when
            // the app has no meta-data, so it is read once; a failed package lookup leaves it
            // unchecked and it is retried.
            if (!debugChecked) {
                PackageManager manager = appContext.getPackageManager();
                if (null != manager) {
                    try {
                        ApplicationInfo info = manager.getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                        if (null != info) {
                            if (null != info.metaData) {
                                debugMode = info.metaData.getBoolean("debug_mode", false);
                            }
                        }

                        debugChecked = true;

                    }
                    catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return debugMode;
    }

    public static boolean isPreEnvironment() {
        // True only for the two pre-release package names. Before initialization getPackageName
        // returns null, so this returns false.
        return "com.fentera.comi.pre".equals(getPackageName())
                || "com.fentera.tv.pre".equals(getPackageName());
    }

    private static boolean isInitialized() {
		return (null != appContext);
	}
}
