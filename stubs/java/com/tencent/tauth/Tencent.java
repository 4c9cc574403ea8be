package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.Util;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the QQ open SDK's Tencent (a share/sign-in service, not rebuilt here). A share starts
 * an intent to the QQ client with the share's fields as extras; the client's result intent
 * (extras "ret" and "msg") comes back through onActivityResultData. Nothing reaches a network.
 */
public class Tencent {
    private static final int REQUEST_QQ_SHARE = 10103;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /**
     * The expiry argument is ignored in this stub, unlike the QQ SDK, which keeps the token's
     * expiry time with it.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String targetUrl = params.getString("targetUrl");
        if (targetUrl == null || !targetUrl.matches("https?://.*") || params.getString("title", "").isEmpty()) {
            listener.onError(new UiError(-6, "title and an http(s) targetUrl are needed", null));
            return;
        }
        if (!Util.isMobileQQSupportShare(activity)) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq");
        intent.putExtras(params);
        intent.putExtra("appId", token.getAppId());
        try {
            activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, e.getMessage(), null));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }

        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else {
            int ret = data.getIntExtra("ret", 0);
            if (ret == 0) {
                listener.onComplete(new JSONObject(Collections.singletonMap("ret", ret)));
            } else {
                listener.onError(new UiError(ret, data.getStringExtra("msg"), null));
            }
        }
        return true;
    }
}
