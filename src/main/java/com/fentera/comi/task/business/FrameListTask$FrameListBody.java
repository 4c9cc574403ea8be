/*
 * Request body for the episode frame-list call. It carries the comic and episode ids, the cached
 * update time and client capabilities, and signs them when the body is built.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.StatInfo;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

public class FrameListTask$FrameListBody extends ProtocolBody {
    public int client_effect_version = 4;
    public long comic_id;
    public long ep_id;
    public StatInfo stat_info;
    public long update_time;
    public boolean web_support = false;

    @Override
    public byte[] getBody() {
        // The sign is an MD5 of the base sign, comic_id, ep_id and update_time, joined by
        // semicolons and followed by a fixed suffix. It is set just before serialising, so it
        // matches the values actually sent.
        this.sign = TextTool.md5(getBaseSign() + ';' + this.comic_id + ';' + this.ep_id + ';' + this.update_time + ";fentera");
        return ComiParser.toBytes(this);
    }
}
