/*
 * Looks up details for a batch of episode keys. runTask posts keys, saves the returned ep_list
 * with BaseDB.updateEpisodes, then copies each episode into episodeMap by its key. Event 500
 * carries 499 only when keys is non-empty, ret is 0 and the update returns true. Every other path
 * sends 498.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;

import java.util.List;
import java.util.Map;

public class EpisodeListTask extends ComiTaskBase {
    private List<EpisodeInfo.EpisodeKey> keys;
    /**
     * Never created here, so it must be set before runTask whenever the server may return
     * episodes.
     */
    private Map<EpisodeInfo.EpisodeKey, EpisodeInfo> episodeMap;

    @Override
    protected final void onEvent(ComiTaskEvent event) {
    }

    @Override
    protected final void runTask() {
        if (keys != null && keys.size() > 0) {
            EpisodeListTask$EpisodeListBody episodeListBody = new EpisodeListTask$EpisodeListBody();
            episodeListBody.comicid_epid_list = keys;

            ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(
                    BaseConfig.comicEpInfoListUrl(),
                    EpisodeListTask$EpisodeListResult.class);
            builder.method = Method.POST;
            builder.body = episodeListBody;
            ProtocolRequest protocolRequest = builder.build();
            EpisodeListTask$EpisodeListResult result = null;
            try {
                result = (EpisodeListTask$EpisodeListResult) performRequest(protocolRequest).result;
            } catch (VolleyError volleyError) {
                volleyError.printStackTrace();
            }
            if (result != null && result.ret == 0) {
                // A false result from the database update leaves episodeMap untouched and reports
                // 498.
                if (BaseDB.updateEpisodes(result.ep_list)) {
                    if (result.ep_list != null && result.ep_list.size() > 0) {
                        for (EpisodeInfo info : result.ep_list) {
                            episodeMap.put(info.key(), info);
                        }
                    }

                    sendEventWithValue(500, 499);
                    // Returning here keeps the trailing 498 from also being sent.
                    return;
                }
            }
        }

        sendEventWithValue(500, 498);
    }
}
