package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's multi-part message (a share/sign-in service, not rebuilt here): text, image and card.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
