package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

class BetTask$BetBody extends ProtocolBody {
    public long comic_id = 0;
    public int bet_count;

    @Override
    public byte[] getBody() {
        // Signed over the base sign and a fixed suffix only.
        sign = TextTool.md5(getBaseSign() + ";" + "acmeapp");
        return ComiParser.toBytes(this);
    }
}
