/*
 * Request body for the full comic list call, filled from FullComicTask's fields. getBody signs
 * only the base sign plus a fixed suffix, then ComiParser serializes the whole object.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

public class FullComicTask$FullComiBody extends ProtocolBody
{
    public long   comic_id;
    public int    page_size;
    public int    page_direction;
    public String list_type;
    public String order_type;
    public long   req_id;
    public String req_param;
    public int    total_show_count;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";acmeapp");
        return ComiParser.toBytes(this);
    }
}
