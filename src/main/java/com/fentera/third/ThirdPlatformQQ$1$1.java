package com.fentera.third;

import com.fentera.comi.toolbox.TextTool;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Handles the profile reply that follows a QQ login. The response field holds the login reply
 * passed in by the constructor.
 */
class ThirdPlatformQQ$1$1 implements IUiListener {
    final ThirdPlatformQQ$1 outer;

    ThirdPlatformQQ$1$1(ThirdPlatformQQ$1 outerListener,
            JSONObject loginResponse) {
        this.outer = outerListener;
        this.response = loginResponse;
    }

    @Override
    public final void onComplete(Object response) {
        // The reply is used only while the SDK object exists, the reply is a JSONObject, ret is 0
        // and a login listener is set. Any other case falls through to the failure path below.
        if(ThirdPlatformQQ.isTencentReady()) {
            if(response instanceof JSONObject) {
                JSONObject json = (JSONObject)response;
                int ret = json.optInt("ret");
                if(ret == 0 && ThirdPlatformQQ.loginListener != null) {
                    ThirdAccountInfo info = new ThirdAccountInfo();
                    info.platform = 3;
                    info.openId = ThirdPlatformQQ.tencent.getOpenId();
                    info.accessToken = ThirdPlatformQQ.tencent.getAccessToken();
                    info.nickname = json.optString("nickname");
                    info.province = json.optString("province");
                    info.city = json.optString("city");
                    // One fixed value maps to 1 and another to 2. Any other non-empty value maps
                    // to 0, and an empty value leaves the default 0.
                    String gender = json.optString("gender");
                    if(!TextTool.isEmpty((CharSequence) gender)) {
                        if("\u7537".equals(gender)) {
                            info.gender = 1;
                        } else if("\u5973".equals(gender)) {
                            info.gender = 2;
                        } else {
                            info.gender = 0;
                        }
                    }

                    // Avatar fields are tried in order, each only when the previous one is not a
                    // valid URL. The last one is kept even if it is still invalid.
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

                    // rawJson keeps the login reply, not this profile reply.
                    info.rawJson = this.response.toString();
                    IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
                    listener.onLoginComplete(info);
                    return;
                }
            }
        }

        if(ThirdPlatformQQ.loginListener != null) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
            listener.onLoginError(3);
        }

    }

    @Override
    public final void onError(UiError uiError) {
        if(ThirdPlatformQQ.loginListener != null) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
            listener.onLoginError(3);
        }

    }

    @Override
    public final void onCancel() {
        if(ThirdPlatformQQ.loginListener != null) {
            IComiThirdLoginListener listener = ThirdPlatformQQ.loginListener;
            listener.onLoginCancel(3);
        }

    }

    // 缓存原始的QQ登录信息
    final JSONObject response;
}
