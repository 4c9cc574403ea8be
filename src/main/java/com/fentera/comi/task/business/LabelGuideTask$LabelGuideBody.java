/*
 * Label guide request body. update_time carries the cached result's time, and getBody signs only
 * the base sign plus a fixed suffix before serializing.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

public class LabelGuideTask$LabelGuideBody extends ProtocolBody
{
    public long update_time;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";acmeapp");
        return ComiParser.toBytes(this);
    }
}
