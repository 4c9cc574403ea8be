package com.fentera.third;

import com.fentera.comi.toolbox.TextTool;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ login callback. On success it stores the openid and token on the shared SDK object, then
 * requests the user's profile, whose reply goes to ThirdPlatformQQ$1$1.
 */
final class ThirdPlatformQQ$1 implements IUiListener {

    @Override
    public final void onComplete(Object response) {
        // Requires the SDK object, a login listener and a JSONObject reply; otherwise it takes the
        // failure path.
        if ( ThirdPlatformQQ.isTencentReady() &&
                ThirdPlatformQQ.loginListener != null && response instanceof JSONObject ) {
            JSONObject json = (JSONObject)response;
            int ret = json.optInt("ret");
            if ( ret == 0 ) {
                String openId = json.optString("openid");
                String token = json.optString("access_token");
                String expires = json.optString("expires_in");
                // openid, access_token and expires_in must all be non-empty, or the failure path
                // is taken.
                if ( !TextTool.isEmpty((CharSequence) openId) && !TextTool.isEmpty((CharSequence) token) && !TextTool.isEmpty((CharSequence) expires) ) {
                    // 填充qq access token相关字段
                    // The profile handler later reads the openid and token back from this same
                    // object, so both must be set before the request is sent.
                    ThirdPlatformQQ.tencent.setOpenId(openId);
                    ThirdPlatformQQ.tencent.setAccessToken(token, expires);

                    // 请求qq用户信息
                    // The request is asynchronous, so this method returns before the profile
                    // arrives.
                    UserInfo userInfo = new UserInfo(ThirdPlatformQQ.context, ThirdPlatformQQ.tencent.getQQToken());
                    userInfo.getUserInfo(new ThirdPlatformQQ$1$1(this, json));
                    return;
                }
            }
        }

        if ( ThirdPlatformQQ.loginListener != null ) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
            listener.onLoginError(3);
        }
    }

    @Override
    public final void onError(UiError uiError) {
        if ( ThirdPlatformQQ.loginListener != null ) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
            listener.onLoginError(3);
        }
    }

    @Override
    public final void onCancel() {
        if ( ThirdPlatformQQ.loginListener != null ) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
            listener.onLoginCancel(3);
        }
    }
}
