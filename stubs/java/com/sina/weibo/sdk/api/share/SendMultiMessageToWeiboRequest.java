package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's multi-message request (a share/sign-in service, not rebuilt here): each part that
 * is set goes into the extras.
 */
public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;

    @Override
    void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        for (BaseMediaObject part : new BaseMediaObject[] {multiMessage.textObject, multiMessage.imageObject, multiMessage.mediaObject}) {
            if (part != null) {
                part.toBundle(bundle);
            }
        }
    }
}
