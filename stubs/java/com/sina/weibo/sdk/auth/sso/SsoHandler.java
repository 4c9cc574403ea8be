package com.sina.weibo.sdk.auth.sso;

/**
 * Stand-in for the Weibo SDK's single sign-on handler (a share/sign-in service, not rebuilt here). The project only
 * declares a field of this type.
 */
public class SsoHandler {
}
