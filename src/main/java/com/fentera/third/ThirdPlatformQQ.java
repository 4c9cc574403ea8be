package com.fentera.third;

import android.content.Context;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.TextTool;
import com.tencent.open.utils.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Static, process-wide holder for the QQ SDK object, context and callbacks.
 */
public class ThirdPlatformQQ {
    // 第三方平台对象
    static Tencent tencent = null;
    private static String appId = null;
    static Context context = AppInfo.getContext();

    static IComiThirdLoginListener loginListener = null;

    private static IComiThirdShareListener shareListener = null;

    private static final IUiListener authCallback = new ThirdPlatformQQ$1();

    /**
     * 清除分享回调
     */
    public static void clearShareListener() {
        shareListener = null;
    }

    /**
     * 设置分享回调，分享界面结束时调用
     */
    public static void setShareListener(IComiThirdShareListener listener) {
        shareListener = listener;
    }

    /**
     * 检测qq对象是否已创建
     *
     * @return
     */
    public static boolean isTencentReady() {
        return tencent != null;
    }

    /**
     * 检测qq是否可用
     *
     * @return
     */
    public static boolean isQQAvailable() {
        // Always false while no context has been set.
        return context != null && Util.isMobileQQSupportShare(context);
    }

    /**
     * 获取第三方qq对象
     *
     * @return
     */
    public static Tencent getTencent() {
        // qq没准备好时
        if (!isTencentReady() && context != null ) {
            // 缓存第三方appid
            if ( TextTool.isEmpty((CharSequence) appId) ) {
                // The app id is read from metadata and cached. An empty result is read again on
                // the next call.
                appId = AppInfo.getMetaData("app_id_qq");
            }

            // Without an app id no instance is created, and the method returns null.
            if (!TextTool.isEmpty((CharSequence) appId)) {
                tencent = Tencent.createInstance(appId, context);
            }
        }

        // Also returns null while no context is set.
        return isTencentReady() ? tencent : null;
    }

    /**
     * 获取分享回调
     *
     * @return
     */
    public static IComiThirdShareListener getShareListener() {
        return shareListener;
    }
}
