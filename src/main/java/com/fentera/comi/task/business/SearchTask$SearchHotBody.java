/*
 * Hot-keyword request; it sends the cached updatetime, which is also placed in the MD5 sign
 * between the base signature and a fixed suffix.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

class SearchTask$SearchHotBody extends ProtocolBody {
    public long updatetime;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";" + updatetime + ";<SIGN_SALT>");
        return ComiParser.toBytes(this);
    }
}
