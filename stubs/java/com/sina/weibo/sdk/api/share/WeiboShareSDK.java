package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's share API (a share/sign-in service, not rebuilt here). The Weibo client counts
 * as installed when the package manager knows it, and its version code stands for the API level
 * it supports. A request starts an intent to the client with the message's fields as extras; the
 * client answers with an intent back to the sharing activity that carries "errCode" (and
 * "errMsg"). Nothing reaches a network.
 */
public class WeiboShareSDK implements IWeiboShareAPI {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context context;
    private final String appKey;

    private WeiboShareSDK(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareSDK(context, appKey);
    }

    @Override
    public boolean registerApp() {
        return isWeiboAppInstalled();
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return getWeiboAppSupportAPI() >= 0;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return getWeiboAppSupportAPI() > 0;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        if (!isWeiboAppInstalled()) {
            return false;
        }

        Bundle extras = new Bundle();
        request.toBundle(extras);
        extras.putString("appKey", appKey);
        extras.putString("packageName", activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).putExtras(extras));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * The web share page that authInfo and token open is Weibo's server, which nothing here
     * reaches: no request is sent.
     */
    @Override
    public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener authListener) {
        return false;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra("errCode")) {
            return false;
        }

        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra("errCode", 2);
        response.errMsg = intent.getStringExtra("errMsg");
        handler.onResponse(response);
        return true;
    }
}
