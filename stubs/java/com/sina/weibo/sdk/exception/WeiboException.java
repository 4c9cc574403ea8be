package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's error type (a share/sign-in service, not rebuilt here).
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
