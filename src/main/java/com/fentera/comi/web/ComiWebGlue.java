/*
 * Static bridge from web code to account features. The host sets comiGlue, and each static method
 * forwards to it, returning null, 0 or false while it is unset.
 */
package com.fentera.comi.web;

public class ComiWebGlue {
    public static IComiWebInnerInterface innerInterface = null;
    public static IComiWebComiGlueInterface comiGlue = null;

    public interface IComiWebComiGlueInterface {
        public String getAccountInfo();
        public int getOfflineMsgCount();
        public boolean isLoggedIn();
        public boolean logout();
    }

    public interface IComiWebInnerInterface {

    }

    public static String getAccountInfo() {
        return comiGlue != null ? comiGlue.getAccountInfo() : null;
    }

    public static int getOfflineMsgCount() {
        return comiGlue != null ? comiGlue.getOfflineMsgCount() : 0;
    }

    public static boolean isLoggedIn() {
        // With no glue set, the user reads as logged out instead of the call throwing.
        return comiGlue != null && comiGlue.isLoggedIn();
    }

    public static boolean logout() {
        return comiGlue != null && comiGlue.logout();
    }
}
