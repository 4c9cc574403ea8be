package com.fentera.tools;

public final class R$string {
    /**
     * String resource "no_camera_app".
     */
    public static final int no_camera_app = 2131034161;  // 0x7f050031
    /**
     * String resource "no_photo_app".
     */
    public static final int no_photo_app = 2131034163;  // 0x7f050033
    /**
     * String resource "no_market_app".
     */
    public static final int no_market_app = 2131034162;  // 0x7f050032
    /**
     * String resource "app_name".
     */
    public static final int app_name = 2131034136;  // 0x7f050018
}
