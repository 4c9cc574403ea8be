/*
 * Splash-info reply, cached as JSON under preference key "splashinfojson" once all its images
 * download.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

public class SplashInfoTask$SplashInfoResult extends ProtocolResult {
    public int ret;
    public String msg;
    public List<SplashInfoTask$SplashItem> splash_list;
    public long update_time;
}
