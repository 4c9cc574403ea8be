package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's webpage card (a share/sign-in service, not rebuilt here).
 */
public class WebpageObject extends BaseMediaObject {
}
