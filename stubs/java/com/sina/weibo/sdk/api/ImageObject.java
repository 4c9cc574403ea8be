package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's image part of a message (a share/sign-in service, not rebuilt here).
 */
public class ImageObject extends BaseMediaObject {
    public String imagePath;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("imagePath", imagePath);
    }
}
