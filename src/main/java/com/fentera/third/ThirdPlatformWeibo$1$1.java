package com.fentera.third;

import com.fentera.comi.toolbox.TextTool;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Weibo profile reply. The shared accessToken must still be set when the reply
 * arrives, since it is read several times here.
 */
class ThirdPlatformWeibo$1$1 implements RequestListener {
    final ThirdPlatformWeibo$1 outer;

    ThirdPlatformWeibo$1$1(ThirdPlatformWeibo$1 outerListener) {
        this.outer = outerListener;
    }

    @Override
    public final void onComplete(String response) {
        // An empty reply or a failed parse takes the failure path below.
        if( !TextTool.isEmpty((CharSequence) response) ) {
            User user = User.parse(response);
            if(user != null) {
                ThirdAccountInfo info = new ThirdAccountInfo();
                info.platform = 5;
                info.openId = user.id;
                info.accessToken = ThirdPlatformWeibo.accessToken.getToken();
                if(!TextTool.isEmpty((CharSequence) user.gender)) {
                    // "m" maps to 1 and "f" to 2. Any other value leaves gender at 0.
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
                // Takes the first non-empty of the two fields. If both are empty, avatarUrl stays
                // null.
                if(!TextTool.isEmpty((CharSequence) user.avatar_hd)) {
                    info.avatarUrl = user.avatar_hd;
                } else
                if(!TextTool.isEmpty((CharSequence) user.avatar_large)) {
                    info.avatarUrl = user.avatar_large;
                }
                info.nickname = user.screen_name;
                // String.valueOf turns null into the text "null" rather than null.
                info.province = String.valueOf(user.province);
                info.city = String.valueOf(user.city);
                // A JSONException leaves rawJson null, and the rest of the info is still filled.
                try {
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
                if(ThirdPlatformWeibo.loginListener != null) {
                    IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
                    listener.onLoginComplete(info);
                }
                return;
            }
        }
        if(ThirdPlatformWeibo.loginListener != null) {
            IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
            listener.onLoginError(5);
        }
    }

    @Override
    public final void onWeiboException(WeiboException weiboException) {
        if ( ThirdPlatformWeibo.loginListener != null ) {
            IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
            listener.onLoginError(5);
        }
    }
}
