package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's single-part message (a share/sign-in service, not rebuilt here).
 */
public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
