/*
 * Fetches per-episode extension info for one comic and overlays locally stored praise state. For
 * action 501, runTask posts comicId and turns the returned list into extInfoMap keyed by episode
 * id. It then applies BaseDB praises for the comic, adding entries for episodes the server did not
 * return. Only a non-null ep_ext_list decides whether server data is used. Event 501 carries 499
 * when extInfoMap exists after both steps, else 498.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.EpisodeExtInfo;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpisodeExtInfoTask extends ComiTaskBase {

    private int action;
    private long comicId;
    private String ccid;
    /**
     * Replaced by a new map when the server returns a list. Otherwise left as it was, and praise
     * rows are merged into that.
     */
    private Map<Long, EpisodeExtInfo> extInfoMap;

    @Override
    protected final void runTask() {
        switch (action) {
            case 501: {
                EpisodeExtInfoTask$ExtInfoObtainBody infoObtainBody = new EpisodeExtInfoTask$ExtInfoObtainBody();
                infoObtainBody.comic_id = comicId;

                ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(
                        BaseConfig.extInfoUrl(),
                        EpisodeExtInfoTask$ExtInfoObtainResult.class);
                builder.method = Method.POST;
                builder.body = infoObtainBody;
                ProtocolRequest request = builder.build();
                EpisodeExtInfoTask$ExtInfoObtainResult result = null;
                try {
                    result = (EpisodeExtInfoTask$ExtInfoObtainResult) performRequest(request).result;
                } catch (VolleyError volleyError) {
                    volleyError.printStackTrace();
                }

                if (null != result && null != result.ep_ext_list) {
                    // first entry per episode wins
                    Map<Long, EpisodeExtInfo> map = new HashMap<>();
                    for (EpisodeExtInfo.EpisodeExtendInfoLite lite : result.ep_ext_list) {
                        if (!map.containsKey(lite.ep_id)) {
                            map.put(lite.ep_id, new EpisodeExtInfo(lite));
                        }
                    }
                    extInfoMap = map;
                }

                // Runs even after a failed fetch, so local praises alone can still yield a map and
                // 499.
                List<PraiseTask$PraiseInfo> praiseInfos = BaseDB.queryPraises("comic", false, comicId, 0, null, ccid);
                if (null != praiseInfos) {
                    // Any non-null praise list, even an empty one, creates the map and so leads to
                    // 499.
                    if (extInfoMap == null) {
                        extInfoMap = new HashMap<>();
                    }
                    for (PraiseTask$PraiseInfo info : praiseInfos) {
                        if (extInfoMap.containsKey(info.ep_id)) {
                            // No break here, so a later praise row for the same episode overrides
                            // an earlier one.
                            extInfoMap.get(info.ep_id).mPraise = info.praise;
                        } else {
                            // Entries made here carry only ids, praise and ccid.
                            EpisodeExtInfo tempInfo = new EpisodeExtInfo();
                            tempInfo.mComicID = info.comic_id;
                            tempInfo.mEPID = info.ep_id;
                            tempInfo.mPraise = info.praise;
                            tempInfo.mCCID = info.ccid;
                            extInfoMap.put(tempInfo.mEPID, tempInfo);
                        }
                    }
                }

                sendEventWithValue(501,
                        extInfoMap != null ? 499 : 498);
            }
                break;
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {
    }
}
