/*
 * Response for the extension info fetch. EpisodeExtInfoTask reads only ep_ext_list, wrapping each
 * lite entry in an EpisodeExtInfo by ep_id.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.EpisodeExtInfo;
import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

class EpisodeExtInfoTask$ExtInfoObtainResult extends ProtocolResult {
    public int ret;
    public String msg;
    public List<EpisodeExtInfo.EpisodeExtendInfoLite> ep_ext_list;

    private EpisodeExtInfoTask$ExtInfoObtainResult() {
    }
}
