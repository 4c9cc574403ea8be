/*
 * Reads and writes typed values in one private SharedPreferences file, FENTERA_PREFERENCE, using
 * the context captured from ToolBox when the class is first initialized. Until that context
 * exists, every read returns its default and every write is silently dropped. Writes go through
 * apply, so in-memory values change at once and the disk write happens in the background.
 */
package com.fentera.comi.toolbox;

import android.content.Context;
import android.content.SharedPreferences;

//======================================================================
/**
 * 使用SharedPreferences保存数据
 */
public class PreferenceTool {

	private static Context context = null;

	static {
		context = ToolBox.appContext;
	}


	public static int getInt(String key) {
		// The one-argument form uses -1 as the missing value, so a stored -1 reads the same as an
		// absent key.
		return getInt(key, -1);
	}

	public static int getInt(String key, int defVal) {
		if (isReady()) {
            SharedPreferences preferences = context.getSharedPreferences("FENTERA_PREFERENCE", Context.MODE_PRIVATE);
            if (null != preferences) {
                return preferences.getInt(key, defVal);
            }
        }

		return defVal;
	}

    public static String getString(String key) {
        // A missing key yields null.
        return getString(key, null);
    }

    public static String getString(String key, String defVal) {
		if (isReady()) {
            SharedPreferences preferences = context.getSharedPreferences("FENTERA_PREFERENCE", Context.MODE_PRIVATE);
            if (null != preferences) {
                return preferences.getString(key, defVal);
            }
        }

		return defVal;
	}

    /**
     * A missing key and a store that is not ready both read as 0.
     */
    public static long getLong(String key) {
        if (isReady()) {
            SharedPreferences preferences = context.getSharedPreferences("FENTERA_PREFERENCE", Context.MODE_PRIVATE);
            if (null != preferences) {
                return preferences.getLong(key, 0);
            }
        }

        return 0;
    }

    public static boolean contains(String key) {
        if (isReady()) {
            SharedPreferences preferences = context.getSharedPreferences("FENTERA_PREFERENCE", Context.MODE_PRIVATE);
            if (null != preferences) {
                return preferences.contains(key);
            }
        }

        return false;
    }

    public static void putInt(String key, int value) {
        if (isReady()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("FENTERA_PREFERENCE",
                    Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

	public static void putString(String key, String value) {

		if (isReady()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("FENTERA_PREFERENCE",
                    Context.MODE_PRIVATE).edit();
			// An empty or null value is written as null, which SharedPreferences treats as
			// removing the key. A later getString then returns the caller's default.
			editor.putString(key, TextTool.isEmpty(value) ? null : value);
			editor.apply();
		}
	}

	public static void putLong(String key, long value) {

		if (isReady()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("FENTERA_PREFERENCE",
                    Context.MODE_PRIVATE).edit();
			editor.putLong(key, value);
			editor.apply();
		}
	}

    /**
     * Wipes every key in the file, including the random device id, gray suffix and preset channel
     * that AppInfo stores here. The next lookup therefore generates a new random id and redraws
     * the gray suffix.
     */
    public static void clearAll() {
        if (isReady()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("FENTERA_PREFERENCE",
                    Context.MODE_PRIVATE).edit();
            editor.clear(); // clear all
            editor.apply();
        }
    }

    /**
     * Removes only these one-time tip and guide keys, leaving identifiers and channel data in
     * place.
     */
    public static void clearTipFlags() {
        if (isReady()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("FENTERA_PREFERENCE",
                    Context.MODE_PRIVATE).edit();
            editor.remove("duty_comic_share_tip_time");
            editor.remove("duty_need_show_first_award");
            editor.remove("hot_post_first_page");
            editor.remove("league_guide_show");
            editor.remove("preference_key_mine_appshare_guide_showed");
            editor.remove("welcom_anim_showtime");
            editor.remove("intro_time_showtime");
            editor.remove("duty_tip_have_show");
            editor.apply();
        }
    }

	private static boolean isReady() {
		return (null != context);
	}
}
