/*
 * Event whose only payload is an APK file path.
 */
package com.fentera.comi.event;

public class InstallApkEvent extends AbstractEvent{
    public String apkPath;
}
