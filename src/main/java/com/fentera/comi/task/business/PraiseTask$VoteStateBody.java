/*
 * Request body asking for the vote status of comic_id; its sign is a SHA-1, not an MD5, of the
 * base signature plus a fixed suffix.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

class PraiseTask$VoteStateBody extends ProtocolBody {
    public long comic_id = 0;

    @Override
    public byte[] getBody() {
        sign = TextTool.sha1(getBaseSign() + ";<SIGN_SALT>");
        return ComiParser.toBytes(this);
    }
}
