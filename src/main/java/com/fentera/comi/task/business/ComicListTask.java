/*
 * Runs one of two jobs chosen by mode over comicIds, writing results into maps keyed by comic id.
 * Mode 1 optionally fills comicInfoCache with complete DB records, requests from the server each
 * non-zero id still missing, caches and saves the complete results, and posts event 1 with 499 or
 * 498. Mode 2 requests extended info for all ids, saves it, caches the valid entries, and posts
 * event 2 with 499 or 498. Any other mode does nothing and posts no event.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.ComicExtInfo;
import com.fentera.comi.data.model.ComicInfo;
import com.fentera.comi.data.model.ComicInfo.ComicInfoLite;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.task.protocol.ProtocolResult;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicListTask extends ComiTaskBase {

    /**
     * Input ids for both modes; in mode 1, ids of 0 are never requested.
     */
    private List<Long> comicIds;
    /**
     * Read to decide which ids need a request and written with results; must be non-null when mode
     * 1 runs with ids.
     */
    private Map<Long, ComicInfo> comicInfoCache;
    /**
     * Receives valid ext entries in mode 2, but only after the DB save succeeded.
     */
    private Map<Long, ComicExtInfo> extInfoCache;

    private int mode;           // 执行操作  1查询ComicInfo  2从服务器更新extInfo
    private boolean loadFromDb; // 加载ComicInfo时是否从DB加载详细数据

    class ComicInfoListBody extends ProtocolBody {
        public List<ComicInfoLite> comi_list = new ArrayList<ComicInfoLite>();

        /**
         * Appends without checking for duplicates, so an id repeated in comicIds and missing from
         * the cache is requested twice.
         */
        public void addComicInfoLite(long comicId, long comicInfoUpdateTime, long epListUpdateTime) {
            ComicInfoLite lite = new ComicInfoLite();

            lite.comic_id = comicId;
            lite.comic_info_update_time = comicInfoUpdateTime;
            lite.ep_list_update_time = epListUpdateTime;

            comi_list.add(lite);
        }

        @Override
        public byte[] getBody() {
            // The signature covers only the base sign and a constant, not the list of comics.
            sign = TextTool.md5(getBaseSign() +
                            ";" + "fentera");

            return ComiParser.toBytes(this);
        }
    }

    private class ComicInfoListResult extends ProtocolResult {
        public int ret;
        public String msg;
        public List<ComicInfo> comi_list;
    }

    class ComicExtInfoListBody extends ProtocolBody {
        public List<Long> comic_id_list;

        @Override
        public byte[] getBody() {
            sign = TextTool.md5(getBaseSign() +
                    ";" + "fentera");

            return ComiParser.toBytes(this);
        }
    }

    private class ComicExtInfoListResult extends ProtocolResult {
        public int ret;
        public String msg;
        public String ccid;
        public List<ComicExtInfo> refresh_comicinfo_list;
    }

    /**
     * Null or empty input skips the request but still posts event 2 with 498.
     */
    private void fetchExtInfoList(List<Long> comic_id_list) {
        boolean isFetchingOk = false;
        if (comic_id_list != null && comic_id_list.size() > 0) {
            ComicExtInfoListBody body = new ComicExtInfoListBody();
            body.comic_id_list = comic_id_list;

            ProtocolRequest$Builder<ComicExtInfoListResult, ComicExtInfoListBody> builder = new ProtocolRequest$Builder<>(
                    BaseConfig.refreshComicInfoUrl(),
                    ComicExtInfoListResult.class);

            builder.method = Request.Method.POST;
            builder.body = body;
            ProtocolRequest request = builder.build();

            ComicExtInfoListResult extinfoListResult;
            try {
                extinfoListResult = (ComicExtInfoListResult) performRequest(request).result;
            } catch (VolleyError error) {
                error.printStackTrace();
                extinfoListResult = null;
            }

            if (extinfoListResult != null && extinfoListResult.ret == 0) {
                // Success depends on the DB save result as well as on ret; a failed save reports
                // 498 and leaves the cache untouched.
                isFetchingOk = BaseDB.saveComicExts(extinfoListResult.refresh_comicinfo_list);

                if (isFetchingOk) {
                    for (ComicExtInfo extInfo : extinfoListResult.refresh_comicinfo_list) {
                        // Entries failing isValid are saved by saveComicExts above but are not put
                        // into the cache.
                        if (extInfo.isValid()) {
                            extInfoCache.put(extInfo.comic_id, extInfo);
                        }
                    }
                }
            }
        }

        sendEventWithValue(
                2,
                (isFetchingOk ? 499 : 498));
    }

    @Override
    protected final void runTask() {
        // Any mode other than 1 or 2 falls through without work or event.
        switch (mode) {
            case 1: {
                if (comicIds != null && comicIds.size() > 0) {
                    // With loadFromDb false, only entries already in comicInfoCache avoid a
                    // request.
                    if (loadFromDb) {
                        // 从数据库读取漫画记录
                        Map<Long, ComicInfo> comicInfoMap = BaseDB.loadComicsByIds(comicIds);
                        if (comicInfoMap.size() > 0) {
                            for (Map.Entry<Long, ComicInfo> pair : comicInfoMap.entrySet()) {
                                // Missing or incomplete DB records are not cached, so their ids
                                // are requested from the server.
                                if (pair.getValue() != null && pair.getValue().isIntectInfo()) {
                                    comicInfoCache.put(pair.getKey(), pair.getValue());
                                }
                            }
                        }
                    }

                    // 构建网络请求，只请求缓存中没有的漫画
                    ComicInfoListBody body = new ComicInfoListBody();

                    for (long comic_id : comicIds) {
                        // For example, ids [0, 4, 9] with 4 cached produce a body holding only 9,
                        // with both timestamps 0.
                        if (comic_id != 0 && comicInfoCache.get(comic_id) == null) {
                            body.addComicInfoLite(comic_id, 0, 0);
                        }
                    }


                    // 无需请求时直接返回成功
                    if (body.comi_list == null || body.comi_list.size() <= 0) {
                        // When every id is already cached or 0, the task reports 499 without a
                        // network call.
                        sendEventWithValue(1, 499);
                        break;
                    }

                    // 正式发送请求
                    ProtocolRequest$Builder<ComicInfoListResult, ComicInfoListBody> builder = new ProtocolRequest$Builder<>(
                            BaseConfig.comicInfoListUrl(),
                            ComicInfoListResult.class);

                    builder.method = Request.Method.POST;
                    builder.body = body;
                    ProtocolRequest request = builder.build();

                    ComicInfoListResult infoListResult;
                    try {
                        infoListResult = (ComicInfoListResult) performRequest(request).result;
                    } catch (VolleyError error) {
                        error.printStackTrace();
                        infoListResult = null;
                    }

                    // A ret 0 reply with a null or empty list also ends in 498.
                    if (infoListResult != null && infoListResult.ret == 0 &&
                            infoListResult.comi_list != null && infoListResult.comi_list.size() > 0) {
                        // 配置更新剧集数据
                        ArrayList<ComicInfo> infoArrayList = new ArrayList<>();
                        for (ComicInfo _info : infoListResult.comi_list) {
                            // Incomplete entries are dropped; kept ones are cached before the DB
                            // save, so they stay in comicInfoCache even if saving fails.
                            if (_info.isIntectInfo()) {
                                _info.ep_list_update_time = 0;  // 强制更新剧集信息
                                infoArrayList.add(_info);

                                // 添加到缓存
                                comicInfoCache.put(_info.comic_id, _info);
                            }
                        }

                        if (infoArrayList.size() > 0) {
                            // 499 is sent only when the save succeeds; a failed save, or a reply
                            // with no complete entries, reaches 498 below.
                            if (BaseDB.saveComics(infoArrayList)) {
                                // 发送刷新回调
                                sendEventWithValue(1,
                                        499);
                                break;
                            }
                        }
                    }
                }

                // Reached for empty comicIds, a failed request, an empty reply, no complete
                // entries or a failed save.
                sendEventWithValue(1,
                        498);
                break;
            }
            case 2: {
                fetchExtInfoList(comicIds);
                break;
            }
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {

    }
}
