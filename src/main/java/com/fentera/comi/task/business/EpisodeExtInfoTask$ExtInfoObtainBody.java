/*
 * Request body for fetching a comic's episode extension info. getBody md5-signs the base sign with
 * comic_id and a fixed suffix, then serializes itself.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

/**
 * 漫画剧集拓展信息
 */
class EpisodeExtInfoTask$ExtInfoObtainBody extends ProtocolBody {
    public long comic_id;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";" + comic_id + ";YOUR_SIGN_SALT");

        return ComiParser.toBytes(this);
    }
}
