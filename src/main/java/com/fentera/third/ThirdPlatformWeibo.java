/*
 * Drives Weibo login through the Weibo SDK using static state shared with its callbacks. A
 * successful authorisation reaches LoginCallback, which parses an Oauth2AccessToken from the
 * returned Bundle, keeps it in accessToken and requests the user's profile by uid. ProfileCallback
 * turns the profile into a ThirdAccountInfo and hands it to loginListener. getAppKey loads the app
 * key from the manifest meta-data, and getAccessTokenString exposes the stored token while its
 * session is valid. Failures report onLoginError(5) and cancels onLoginCancel(5), and nothing is
 * reported while loginListener is null.
 */
package com.fentera.third;

import android.content.Context;
import android.os.Bundle;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.TextTool;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatformWeibo {
    /**
     * LoginCallback reads this field directly, so it is null until getAppKey has run.
     */
    static String appKey = null;
    private static String cachedAppKey = null;

    /**
     * Package-visible; passed to UsersAPI for the profile request.
     */
    static Context context = null;
    private static SsoHandler ssoHandler = null;

    /**
     * Read by both callbacks when each reply arrives; null drops the result.
     */
    static IComiThirdLoginListener loginListener = null;
    private static IComiThirdShareListener shareListener = null;
    /**
     * Replaced by setAccessToken and by each authorisation reply, which overwrites it even when
     * the new token is invalid.
     */
    static Oauth2AccessToken accessToken = null;

    private static final WeiboAuthListener authListener = new LoginCallback();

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
        // A missing key leaves the field empty, so the meta-data is read again on every call until
        // a value is found.
        if ( TextTool.isEmpty(appKey) ) {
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
        // Returns null both when there is no token and when the session has expired.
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

    static final class LoginCallback implements WeiboAuthListener {
        @Override
        public final void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            if (values != null) {
                // The parsed token is stored before the validity check, and the profile callback
                // reads it from this field.
                ThirdPlatformWeibo.accessToken = Oauth2AccessToken.parseAccessToken(values);
                if (ThirdPlatformWeibo.accessToken.isSessionValid()) {
                    // Uses the appKey field directly, not getAppKey.
                    final UsersAPI usersAPI = new UsersAPI(ThirdPlatformWeibo.context, ThirdPlatformWeibo.appKey, ThirdPlatformWeibo.accessToken);
                    // The uid must hold a decimal number, or Long.parseLong throws
                    // NumberFormatException. The profile reply goes to ProfileCallback.
                    usersAPI.show(Long.parseLong(ThirdPlatformWeibo.accessToken.getUid()),
                            new ProfileCallback(this));
                    return;
                }
            }

            // Reached for a null Bundle or an invalid session.
            if (ThirdPlatformWeibo.loginListener != null) {
                ThirdPlatformWeibo.loginListener.onLoginError(5);
            }
        }

        @Override
        public final void onCancel() {
            if (ThirdPlatformWeibo.loginListener != null) {
                ThirdPlatformWeibo.loginListener.onLoginCancel(5);
            }
        }

        @Override
        public final void onWeiboException(WeiboException e) {
            if (ThirdPlatformWeibo.loginListener != null) {
                ThirdPlatformWeibo.loginListener.onLoginError(5);
            }
        }

        private static final class ProfileCallback implements RequestListener {
            final LoginCallback outer;

            ProfileCallback(LoginCallback outerListener) {
                this.outer = outerListener;
            }

            @Override
            public final void onComplete(String response) {
                // An empty reply, or one that User.parse cannot read, ends in onLoginError(5).
                if( !TextTool.isEmpty(response) ) {
                    User user = User.parse(response);
                    if(user != null) {
                        ThirdAccountInfo info = new ThirdAccountInfo();
                        info.platform = 5;
                        info.openId = user.id;
                        // The token comes from the static field stored at login, not from the
                        // profile.
                        info.accessToken = ThirdPlatformWeibo.accessToken.getToken();
                        if(!TextTool.isEmpty(user.gender)) {
                            // "m" maps to 1 and "f" to 2; any other value leaves the default 0.
                            switch(user.gender) {
                                case "m":
                                    info.gender = 1;
                                    break;

                                case "f":
                                    info.gender = 2;
                                    break;

                                default:
                                    break;
                            }
                        }
                        // The high-resolution avatar wins over the large one; if both are empty,
                        // avatarUrl stays null.
                        if(!TextTool.isEmpty(user.avatar_hd)) {
                            info.avatarUrl = user.avatar_hd;
                        } else
                        if(!TextTool.isEmpty(user.avatar_large)) {
                            info.avatarUrl = user.avatar_large;
                        }
                        info.nickname = user.screen_name;
                        info.province = String.valueOf(user.province);
                        info.city = String.valueOf(user.city);
                        try {
                            // rawJson holds token fields rather than the profile reply. If
                            // building it throws, rawJson stays null and login still completes.
                            JSONObject json = new JSONObject();
                            json.put("uid", ThirdPlatformWeibo.accessToken.getUid());
                            json.put("access_token", ThirdPlatformWeibo.accessToken.getToken());
                            json.put("expires_in", String.valueOf(ThirdPlatformWeibo.accessToken.getExpiresTime()));
                            json.put("refresh_token", ThirdPlatformWeibo.accessToken.getRefreshToken());
                            json.put("phone_num", ThirdPlatformWeibo.accessToken.getPhoneNum());
                            info.rawJson = json.toString();
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                        info.refreshToken = ThirdPlatformWeibo.accessToken.getRefreshToken();
                        // With no listener the method still returns here, so no error is reported
                        // either.
                        if(ThirdPlatformWeibo.loginListener != null) {
                            ThirdPlatformWeibo.loginListener.onLoginComplete(info);
                        }
                        return;
                    }
                }
                if(ThirdPlatformWeibo.loginListener != null) {
                    ThirdPlatformWeibo.loginListener.onLoginError(5);
                }
            }

            @Override
            public final void onWeiboException(WeiboException weiboException) {
                // Profile request failures report the same error code as authorisation failures.
                if ( ThirdPlatformWeibo.loginListener != null ) {
                    ThirdPlatformWeibo.loginListener.onLoginError(5);
                }
            }
        }
    }
}
