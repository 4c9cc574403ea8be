package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ open SDK's profile request (a sign-in service, not rebuilt here). The profile
 * lives on QQ's server, which nothing here reaches, so the request reports an error.
 */
public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "the QQ server is not reached by this stand-in", null));
    }
}
