/*
 * Null-safe readers for extras passed between screens in an Intent. Each one returns null, or 0
 * for the area id, when the intent is null or lacks the key.
 */
package com.fentera.comi;

import android.content.Intent;

public class BaseIntent {
    public static String getFrom(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra("from");
        }
        return null;
    }

    public static String getAreaTitle(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra("area_title");
        }

        return null;
    }

    public static long getAreaId(Intent intent) {
        if (intent != null) {
            // getLongExtra returns the 0 default when the key is absent.
            return intent.getLongExtra("area_id", 0l);
        }

        return 0l;
    }

    public static String getBrowserUrl(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra("ikey_browser_url");
        }
        return null;
    }
}
