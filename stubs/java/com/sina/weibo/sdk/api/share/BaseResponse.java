package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's share response (a share/sign-in service, not rebuilt here): the client's result
 * code (0 done, 1 cancelled, 2 failed) and message.
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
