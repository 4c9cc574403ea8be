/*
 * Launches other apps through intents: the app's own page in a market app, any URI, and text
 * sharing. openMarketPage uses the caller's context. openUri and shareText use an application
 * context copied from ToolBox when this class initialises, so ToolBox.init must run before the
 * class is first touched, or those two always return false.
 */
package com.fentera.comi.toolbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fentera.tools.R$string;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartTool {

    private static Context appContext = null;

    static {
        // Read once, at class initialisation; later ToolBox.init calls are not seen here.
        appContext = ToolBox.appContext;
    }

    private static boolean isAppContextSet() {
        return appContext != null;
    }
    
    /**
     * 跳转到应用市场页
     * 
     * @param context
     * @return
     */
    public static boolean openMarketPage(Context context) {
        boolean success = false;

        // Maps channel ids from AppInfo to market app package names. An id not in the map gives
        // null, which skips straight to the generic intent below.
        Map<String, String> marketsMap = new HashMap<String, String>();
        marketsMap.put("m91", "com.dragon.android.pandaspace");
        marketsMap.put("baidu", "com.dragon.android.pandaspace");
        marketsMap.put("m360", "com.qihoo.appstore");
        marketsMap.put("qq", "com.tencent.android.qqdownloader");
        marketsMap.put("xiaomi", "com.xiaomi.market");
        marketsMap.put("wandoujia", "com.wandoujia.phoenix2");
        marketsMap.put("himarket", "com.hiapk.marketpho");
        marketsMap.put("anzhi", "cn.goapk.market");
        marketsMap.put("huawei", "com.huawei.appmarket");
        marketsMap.put("lenovo", "com.lenovo.leos.appstore");
        marketsMap.put("zte", "zte.com.market");
        marketsMap.put("coolpad", "com.yulong.android.coolmart");
        marketsMap.put("smartisan", "com.smartisanos.appstore");
        marketsMap.put("meizu", "com.meizu.mstoree");
        marketsMap.put("baidu", "com.dragon.android.pandaspace");

        String targetPackage = marketsMap.get(AppInfo.getChannelId());

        PackageManager pm = context.getPackageManager();
        if (!TextTool.isEmpty(targetPackage) && pm != null) {
            try {
                // getPackageInfo throws NameNotFoundException when that market app is not
                // installed, and a disabled one is skipped. Both cases fall through to the generic
                // intent.
                PackageInfo pi = pm.getPackageInfo(targetPackage, 0);
                if (pi.applicationInfo != null && pi.applicationInfo.enabled) {
                    Uri uri = Uri.parse("market://details?id=" + AppInfo.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Pinning the package makes only that market app open the details page.
                    intent.setPackage(targetPackage);
                    context.startActivity(intent);
                    success = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (!success) {
            try {
                Uri uri = Uri.parse("market://details?id=" + AppInfo.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                success = true;
            } catch (ActivityNotFoundException e) {
                ComiToast.show(AppInfo.getStringById(R$string.no_market_app));
            }
        }

        return success;
    }
    
    /**
     * Starts an intent with no action, only the parsed URI as data. Returns false when the context
     * is unset or startActivity throws any exception.
     */
    public static boolean openUri(String uri) {
        boolean bRet = false;

        if (!isAppContextSet()) {
            return false;
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        // Needed because the application context is not an activity, and starting an activity from
        // it requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            appContext.startActivity(intent);
            bRet = true;
        } catch (Exception ex) {
            bRet = false;
        }

        return bRet;
    }

    public static boolean shareText(String text) {
        if (isAppContextSet()) {
            // Unlike openUri, only ActivityNotFoundException is caught here.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("text/plain");
            intent.setData(Uri.parse(text));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                appContext.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        return false;
    }
}
