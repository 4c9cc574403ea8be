/*
 * Drives QQ login through the Tencent SDK, keeping all state in static fields shared with its
 * callbacks. getTencent lazily creates the SDK object from the app id in the manifest meta-data. A
 * login reply reaches LoginCallback, which stores the openid and token on that object and requests
 * the user's profile. ProfileCallback then builds a ThirdAccountInfo from the profile and the
 * saved login reply and passes it to loginListener. Failures report onLoginError(3) and cancels
 * onLoginCancel(3), and nothing is reported while loginListener is null.
 */
package com.fentera.third;

import android.content.Context;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.TextTool;
import com.tencent.connect.UserInfo;
import com.tencent.open.utils.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ThirdPlatformQQ {
    // 第三方平台对象
    static Tencent tencent = null;
    /**
     * Cached once a non-empty id is read, so the meta-data lookup runs again only while it is
     * still empty.
     */
    private static String appId = null;
    /**
     * Read once when the class is initialised; while it is null, getTencent returns null and
     * isQQAvailable returns false.
     */
    static Context context = AppInfo.getContext();

    /**
     * Package-visible and read by both callbacks when each reply arrives; null means results are
     * dropped.
     */
    static IComiThirdLoginListener loginListener = null;

    /**
     * Only stored, returned and cleared in this class.
     */
    private static IComiThirdShareListener shareListener = null;

    private static final IUiListener authCallback = new LoginCallback();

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
        // The context check comes first, so the SDK is never asked with a null context.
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
            if ( TextTool.isEmpty(appId) ) {
                appId = AppInfo.getMetaData("app_id_qq");
            }

            if (!TextTool.isEmpty(appId)) {
                // Reached only with a non-empty id. If the meta-data has none, tencent stays null
                // and the next call tries the lookup again.
                tencent = Tencent.createInstance(appId, context);
            }
        }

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

    /**
     * QQ login callback. On success it stores the openid and token on the shared SDK object, then
     * requests the user's profile, whose reply goes to ProfileCallback.
     */
    private static final class LoginCallback implements IUiListener {

        @Override
        public final void onComplete(Object response) {
            // If any of these fails, a non-JSON reply included, control falls through to
            // onLoginError(3) below.
            if ( ThirdPlatformQQ.isTencentReady() &&
                    ThirdPlatformQQ.loginListener != null && response instanceof JSONObject ) {
                JSONObject json = (JSONObject)response;
                // optInt gives 0 for a missing key, so a reply without "ret" is treated like a
                // success and only the field checks below can reject it.
                int ret = json.optInt("ret");
                if ( ret == 0 ) {
                    String openId = json.optString("openid");
                    String token = json.optString("access_token");
                    String expires = json.optString("expires_in");
                    // All three strings must be non-empty; expires_in is passed to the SDK as a
                    // string.
                    if ( !TextTool.isEmpty(openId) && !TextTool.isEmpty(token) && !TextTool.isEmpty(expires) ) {
                        // 填充qq access token相关字段
                        // The profile handler later reads the openid and token back from this same
                        // object, so both must be set before the request is sent.
                        ThirdPlatformQQ.tencent.setOpenId(openId);
                        ThirdPlatformQQ.tencent.setAccessToken(token, expires);

                        // 请求qq用户信息
                        // The request is asynchronous, so this method returns before the profile
                        // arrives.
                        UserInfo userInfo = new UserInfo(ThirdPlatformQQ.context, ThirdPlatformQQ.tencent.getQQToken());
                        // The login JSON travels with the profile request so that it can become
                        // rawJson later.
                        userInfo.getUserInfo(new ProfileCallback(this, json));
                        return;
                    }
                }
            }

            // Reached for a non-zero ret, a missing field or an SDK object that is not ready.
            if ( ThirdPlatformQQ.loginListener != null ) {
                ThirdPlatformQQ.loginListener.onLoginError(3);
            }
        }

        @Override
        public final void onError(UiError uiError) {
            if ( ThirdPlatformQQ.loginListener != null ) {
                ThirdPlatformQQ.loginListener.onLoginError(3);
            }
        }

        @Override
        public final void onCancel() {
            if ( ThirdPlatformQQ.loginListener != null ) {
                ThirdPlatformQQ.loginListener.onLoginCancel(3);
            }
        }

        private static final class ProfileCallback implements IUiListener {
            final LoginCallback outer;

            ProfileCallback(LoginCallback outerListener,
                    JSONObject loginResponse) {
                this.outer = outerListener;
                this.response = loginResponse;
            }

            @Override
            public final void onComplete(Object response) {
                // The SDK object must still exist because the openid and token are read back from
                // it.
                if(ThirdPlatformQQ.isTencentReady()) {
                    if(response instanceof JSONObject) {
                        JSONObject json = (JSONObject)response;
                        int ret = json.optInt("ret");
                        // A non-zero ret reports an error. With no listener there is nobody to
                        // tell, and the error branch below is skipped as well.
                        if(ret == 0 && ThirdPlatformQQ.loginListener != null) {
                            ThirdAccountInfo info = new ThirdAccountInfo();
                            info.platform = 3;
                            info.openId = ThirdPlatformQQ.tencent.getOpenId();
                            info.accessToken = ThirdPlatformQQ.tencent.getAccessToken();
                            info.nickname = json.optString("nickname");
                            info.province = json.optString("province");
                            info.city = json.optString("city");
                            String gender = json.optString("gender");
                            // The first of two fixed strings gives 1, the second 2, and any other
                            // non-empty value 0; an empty value keeps the default 0.
                            if(!TextTool.isEmpty(gender)) {
                                if("\u7537".equals(gender)) {
                                    info.gender = 1;
                                } else if("\u5973".equals(gender)) {
                                    info.gender = 2;
                                } else {
                                    info.gender = 0;
                                }
                            }

                            // Tries five avatar keys in order and keeps the first value that
                            // passes isHttpUrl. If none passes, the last key's value is kept
                            // anyway.
                            info.avatarUrl = json.optString("figureurl_qq_2");
                            if(!TextTool.isHttpUrl(info.avatarUrl)) {
                                info.avatarUrl = json.optString("figureurl_qq_1");
                            }

                            if(!TextTool.isHttpUrl(info.avatarUrl)) {
                                info.avatarUrl = json.optString("figureurl_2");
                            }

                            if(!TextTool.isHttpUrl(info.avatarUrl)) {
                                info.avatarUrl = json.optString("figureurl_1");
                            }

                            if(!TextTool.isHttpUrl(info.avatarUrl)) {
                                info.avatarUrl = json.optString("figureurl");
                            }

                            // rawJson is the login reply, not the profile reply.
                            info.rawJson = this.response.toString();
                            ThirdPlatformQQ.loginListener.onLoginComplete(info);
                            return;
                        }
                    }
                }

                // Covers a missing SDK object, a non-JSON reply and a non-zero ret.
                if(ThirdPlatformQQ.loginListener != null) {
                    ThirdPlatformQQ.loginListener.onLoginError(3);
                }

            }

            @Override
            public final void onError(UiError uiError) {
                if(ThirdPlatformQQ.loginListener != null) {
                    ThirdPlatformQQ.loginListener.onLoginError(3);
                }

            }

            @Override
            public final void onCancel() {
                if(ThirdPlatformQQ.loginListener != null) {
                    ThirdPlatformQQ.loginListener.onLoginCancel(3);
                }

            }

            // 缓存原始的QQ登录信息
            final JSONObject response;
        }
    }
}
