package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's share request (a share/sign-in service, not rebuilt here). toBundle writes the
 * request into the share intent's extras.
 */
public abstract class BaseRequest {
    public String transaction;

    void toBundle(Bundle bundle) {
        bundle.putString("transaction", transaction);
    }
}
