/*
 * Request body listing the comic and episode keys to look up. getBody signs only the base sign
 * plus a fixed suffix, leaving the key list out of the md5 sign.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.List;

class EpisodeListTask$EpisodeListBody extends ProtocolBody {
    public List<EpisodeInfo.EpisodeKey> comicid_epid_list;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";YOUR_SIGN_SALT");
        return ComiParser.toBytes(this);
    }
}
