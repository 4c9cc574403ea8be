/*
 * Request body for uploading a batch of praise records; getBody sets sign to the MD5 of the base
 * signature plus a fixed suffix, then serializes itself.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.List;

public class PraiseTask$PraiseBody extends ProtocolBody {
    public long timestamp;
    public List<PraiseTask$PraiseInfo> praise_list;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";<SIGN_SALT>");
        return ComiParser.toBytes(this);
    }
}
