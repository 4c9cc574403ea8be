package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's result callback (a share/sign-in service, not rebuilt here).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
