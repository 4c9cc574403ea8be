package com.fentera.third;

/**
 * Login callback stored by the platform classes. platform is 3 for QQ and 5 for Weibo, as in
 * ThirdAccountInfo.
 */
public interface IComiThirdLoginListener {
    void onLoginComplete(ThirdAccountInfo info);

    void onLoginCancel(int platform);

    void onLoginError(int platform);
}
