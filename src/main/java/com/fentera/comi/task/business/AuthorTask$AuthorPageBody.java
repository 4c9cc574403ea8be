/*
 * Request body for an author page: the author id, the update times of sections the client already
 * holds, and stat info.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.StatInfo;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

public class AuthorTask$AuthorPageBody extends ProtocolBody {
    public long author_id;

    public long author_info_update_time;
    public long comi_list_update_time;
    public long favor_list_update_time;

    public StatInfo stat_info;

    @Override
    public byte[] getBody() {
        // sign is built from the base sign, the author id and a fixed suffix before serializing,
        // so author_id must be set before getBody is called.
        sign = TextTool.md5(getBaseSign() + ";" + String.valueOf(author_id) + ";" + "acmeapp");
        return ComiParser.toBytes(this);
    }
}
