/*
 * Keyword search request; its MD5 sign covers the base signature, the keyword and a fixed suffix,
 * so a null keyword is signed as the text "null".
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

class SearchTask$SearchBody extends ProtocolBody {
    public String keyword;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";" + keyword + ";<SIGN_SALT>");
        return ComiParser.toBytes(this);
    }
}
