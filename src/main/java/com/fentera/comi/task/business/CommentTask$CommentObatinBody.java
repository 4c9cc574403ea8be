/*
 * Request body for fetching a page of comments. getBody puts comic, episode, anchor comment, page
 * size and direction into an md5 sign with the base sign and a fixed suffix, then serializes the
 * whole object.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.List;
import java.util.Set;

class CommentTask$CommentObatinBody extends ProtocolBody {
    public long comic_id;
    public long ep_id;
    public long comment_id;
    public int page_size;
    public int page_direction;
    public List<String> include;
    public Set<Long> comment_id_list;

    @Override
    public byte[] getBody() {
        // include and comment_id_list are serialized but not signed, so changing them leaves sign
        // the same.
        sign = TextTool.md5(getBaseSign() + ";" + comic_id + ";" + ep_id + ";" + comment_id + ";" + page_size + ";" + page_direction + ";YOUR_SIGN_SALT");
        return ComiParser.toBytes(this);
    }
}
