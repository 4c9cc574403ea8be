/*
 * Request body for posting new or deleted comments. getBody signs only the base sign plus a fixed
 * suffix, so comment_list is outside the md5 sign, then serializes the object.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.CommentInfo;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.List;

class CommentTask$CommentSubmitBody extends ProtocolBody {
    public List<CommentInfo> comment_list;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";YOUR_SIGN_SALT");
        return ComiParser.toBytes(this);
    }
}
