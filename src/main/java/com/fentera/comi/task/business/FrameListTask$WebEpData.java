/*
 * Web-page episode data: the source page URL and a script URL.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

public class FrameListTask$WebEpData implements IUnProguardComi {
    public String inject_js_url;
    public String source_url;
}
