/*
 * Response for the episode batch lookup. EpisodeListTask needs ret 0 and stores ep_list through
 * BaseDB.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

class EpisodeListTask$EpisodeListResult extends ProtocolResult {
    public int ret;
    public String msg;
    public List<EpisodeInfo> ep_list;

    private EpisodeListTask$EpisodeListResult() {
    }
}
