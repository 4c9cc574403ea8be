package com.fentera.third;

import android.content.Context;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.TextTool;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Static, process-wide holder for Weibo settings, token and callbacks.
 */
public class ThirdPlatformWeibo {
    /**
     * ThirdPlatformWeibo$1 reads this field directly, so it is null until getAppKey has run.
     */
    static String appKey = null;
    private static String cachedAppKey = null;

    static Context context = null;
    private static SsoHandler ssoHandler = null;

    static IComiThirdLoginListener loginListener = null;
    private static IComiThirdShareListener shareListener = null;
    static Oauth2AccessToken accessToken = null;

    private static final WeiboAuthListener authListener = new ThirdPlatformWeibo$1();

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
     * 更新access token
     * @param token
     */
    public static void setAccessToken(Oauth2AccessToken token) {
        accessToken = token;
    }

    /**
     * 同步获取app key
     */
    public static String getAppKey() {
        // Read from metadata and cached. An empty result is read again on the next call.
        if ( TextTool.isEmpty((CharSequence) appKey) ) {
            appKey = AppInfo.getMetaData("app_key_weibo");
        }
        return appKey;
    }

    /**
     * 获取access token
     *
     * @return
     */
    public static String getAccessTokenString() {
        // Returns null when no token is set or the session is no longer valid.
        if (accessToken != null && accessToken.isSessionValid()) {
            return accessToken.getToken();
        }
        return null;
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
