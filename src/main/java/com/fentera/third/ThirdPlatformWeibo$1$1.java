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
                info.openId = user.a;
                info.accessToken = ThirdPlatformWeibo.accessToken.b;
                if(!TextTool.isEmpty((CharSequence) user.n)) {
                    // "m" maps to 1 and "f" to 2. Any other value leaves gender at 0.
                    switch(user.n) {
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
                if(!TextTool.isEmpty((CharSequence) user.B)) {
                    info.avatarUrl = user.B;
                } else
                if(!TextTool.isEmpty((CharSequence) user.A)) {
                    info.avatarUrl = user.A;
                }
                info.nickname = user.d;
                // String.valueOf turns null into the text "null" rather than null.
                info.province = String.valueOf(user.e);
                info.city = String.valueOf(user.f);
                // A JSONException leaves rawJson null, and the rest of the info is still filled.
                try {
                    JSONObject json = new JSONObject();
                    json.put("uid", ThirdPlatformWeibo.accessToken.a);
                    json.put("access_token", ThirdPlatformWeibo.accessToken.b);
                    json.put("expires_in", String.valueOf(ThirdPlatformWeibo.accessToken.d));
                    json.put("refresh_token", ThirdPlatformWeibo.accessToken.c);
                    json.put("phone_num", ThirdPlatformWeibo.accessToken.e);
                    info.rawJson = json.toString();
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                info.refreshToken = ThirdPlatformWeibo.accessToken.c;
                if(ThirdPlatformWeibo.loginListener != null) {
                    IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
                }
                return;
            }
        }
        if(ThirdPlatformWeibo.loginListener != null) {
            IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
        }
    }

    @Override
    public final void onWeiboException(WeiboException weiboException) {
        if ( ThirdPlatformWeibo.loginListener != null ) {
            IComiThirdLoginListener listener = ThirdPlatformWeibo.loginListener;
        }
    }
}
