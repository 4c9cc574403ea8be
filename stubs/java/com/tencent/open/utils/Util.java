package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the QQ open SDK's Util (a share/sign-in service, not rebuilt here): QQ can take a
 * share when the package manager knows the QQ client.
 */
public class Util {
    public static boolean isMobileQQSupportShare(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
