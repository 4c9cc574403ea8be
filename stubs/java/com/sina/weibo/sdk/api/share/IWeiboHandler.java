package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's response handler (a share/sign-in service, not rebuilt here).
 */
public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
