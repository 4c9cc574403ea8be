package com.fentera.third;

import android.content.Context;
import android.os.Bundle;

import com.fentera.comi.toolbox.TextTool;
import com.tencent.connect.UserInfo;
import com.tencent.connect.a.a;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.open.a.f;
import com.tencent.open.utils.Global;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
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
                    Tencent openIdTencent = ThirdPlatformQQ.tencent;
                    f.a("openSDK_LOG.Tencent", "setOpenId() --start");
                    QQAuth openIdAuth = openIdTencent.a;
                    Context appContext = Global.getContext();
                    f.a("openSDK_LOG.QQAuth", "setOpenId() --start");
                    // The profile handler later reads the openid and token back from this same
                    // object, so both must be set before the request is sent.
                    openIdAuth.a_3.c = openId;
                    a.b(appContext, openIdAuth.a_3);
                    f.a("openSDK_LOG.QQAuth", "setOpenId() --end");
                    f.a("openSDK_LOG.Tencent", "setOpenId() --end");

                    Tencent tokenTencent = ThirdPlatformQQ.tencent;
                    f.a("openSDK_LOG.Tencent", "setAccessToken(), expiresIn = " + expires);
                    QQAuth tokenAuth = tokenTencent.a;
                    f.a("openSDK_LOG.QQAuth", "setAccessToken(), validTimeInSecond = " + expires);
                    tokenAuth.a_3.a(token, expires);

                    // 请求qq用户信息
                    Context userContext = ThirdPlatformQQ.context;
                    QQToken qqToken = ThirdPlatformQQ.tencent.a.a_3;
                    UserInfo userInfo = new UserInfo(qqToken);
                    ThirdPlatformQQ$1$1 userInfoListener = new ThirdPlatformQQ$1$1(this, json);
                    Bundle params = userInfo.a();
                    BaseApi.TempRequestListener requestListener = userInfo.new TempRequestListener(userInfoListener);
                    // The request is asynchronous, so this method returns before the profile
                    // arrives.
                    HttpUtils.requestAsync(userInfo.d_2, Global.getContext(), "user/get_simple_userinfo", params, "GET", requestListener);
                    return;
                }
            }
        }

        if ( ThirdPlatformQQ.loginListener != null ) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
        }
    }

    @Override
    public final void onError(UiError uiError) {
        if ( ThirdPlatformQQ.loginListener != null ) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
        }
    }

    @Override
    public final void onCancel() {
        if ( ThirdPlatformQQ.loginListener != null ) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
        }
    }
}
