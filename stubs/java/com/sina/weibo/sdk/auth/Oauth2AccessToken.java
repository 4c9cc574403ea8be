/*
 * Reads a sign-in bundle into a token expiring "expires_in" seconds from now; without that value
 * the expiry stays 0 and isSessionValid returns false.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's access token (a share/sign-in service, not rebuilt here), read from the values a
 * sign-in hands back ("uid", "access_token", "refresh_token", "expires_in" in seconds,
 * "phone_num").
 */
public class Oauth2AccessToken {
    private String uid;
    private String token;
    private String refreshToken;
    private String phoneNum;
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }

        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.uid = values.getString("uid");
        accessToken.token = values.getString("access_token");
        accessToken.refreshToken = values.getString("refresh_token");
        accessToken.phoneNum = values.getString("phone_num");
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
