package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's app identity for sign-in and web share (a share/sign-in service, not rebuilt here).
 * Only Weibo's server would read it, and nothing here reaches that server.
 */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
