/*
 * Reply to the full comic list call. FullComicTask treats ret 0 as success and keeps only the
 * intact entries of content_list.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.ComicContent;
import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

public class FullComicTask$FullComiResult extends ProtocolResult
{
    public int ret;
    public String msg;

    public List<ComicContent> content_list;
}
