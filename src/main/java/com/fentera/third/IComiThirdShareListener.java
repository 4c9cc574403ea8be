package com.fentera.third;

/**
 * Share callback held and cleared by the platform classes. platform is 3 for QQ and 5 for Weibo,
 * as in ThirdAccountInfo.
 */
public interface IComiThirdShareListener {
    void onShareComplete(int platform);

    void onShareCancel(int platform);

    void onShareError(int platform);
}
