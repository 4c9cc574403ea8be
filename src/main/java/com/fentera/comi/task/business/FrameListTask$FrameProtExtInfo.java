/*
 * Extended episode data in the response: title, share URL, total size, and praise and comment
 * counts.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

public class FrameListTask$FrameProtExtInfo implements IUnProguardComi {
    public int comment_count;
    public int ep_praise;
    public String ep_share_url;
    public String ep_title;
    public long ep_total_size;
    public int praise = 0;
}
