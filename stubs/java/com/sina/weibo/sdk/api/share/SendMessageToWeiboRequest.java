package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Stand-in for the Weibo SDK's single-message request (a share/sign-in service, not rebuilt here).
 */
public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;

    @Override
    void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        message.mediaObject.toBundle(bundle);
    }
}
