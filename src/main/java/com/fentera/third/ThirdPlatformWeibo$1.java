package com.fentera.third;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

/**
 * Weibo login callback. When the token is valid, it requests the user's profile.
 */
final class ThirdPlatformWeibo$1 implements WeiboAuthListener {
    @Override
    public final void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        if (values != null) {
            // The parsed token replaces the shared one even when it turns out invalid.
            ThirdPlatformWeibo.accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (ThirdPlatformWeibo.accessToken.isSessionValid()) {
                final UsersAPI usersAPI = new UsersAPI(ThirdPlatformWeibo.context, ThirdPlatformWeibo.appKey, ThirdPlatformWeibo.accessToken);
                // The uid must hold a decimal number, or Long.parseLong throws
                // NumberFormatException. The profile reply goes to ThirdPlatformWeibo$1$1.
                usersAPI.show(Long.parseLong(ThirdPlatformWeibo.accessToken.getUid()),
                        new ThirdPlatformWeibo$1$1(this));
                return;
            }
        }

        if (ThirdPlatformWeibo.loginListener != null) {
            IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
            listener.onLoginError(5);
        }
    }

    @Override
    public final void onCancel() {
        if (ThirdPlatformWeibo.loginListener != null) {
            IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
            listener.onLoginCancel(5);
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        if (ThirdPlatformWeibo.loginListener != null) {
            IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
            listener.onLoginError(5);
        }
    }

}
