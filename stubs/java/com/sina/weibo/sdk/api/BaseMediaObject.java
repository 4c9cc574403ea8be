package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's media object (a share/sign-in service, not rebuilt here): the card fields, which
 * toBundle writes into the share intent's extras.
 */
public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;

    public void toBundle(Bundle bundle) {
        bundle.putString("identify", identify);
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putString("actionUrl", actionUrl);
        bundle.putByteArray("thumbData", thumbData);
    }
}
