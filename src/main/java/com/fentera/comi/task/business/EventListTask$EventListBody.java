/*
 * Request body for the event list. The cached update_time is sent and joins the base sign and a
 * fixed suffix in the md5 sign.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

public class EventListTask$EventListBody extends ProtocolBody {
    public long update_time;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";" + update_time + ";YOUR_SIGN_SALT");
        return ComiParser.toBytes(this);
    }
}
