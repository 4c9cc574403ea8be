/*
 * Loads one comic's details and episode list from BaseDB and sends their stored timestamps in a
 * signed POST. Before the request goes out, the cached data is prepared into localInfo and
 * localEpisodes and event 501 is posted. The reply is then merged, falling back to the stored info
 * when the remote info is invalid, and timestamp comparison decides whether the info and the
 * episode list changed. Event 502 is posted, changed data is saved, and the network time is
 * reported. prepareEpisodes serves both the cached and the remote path, and onEvent clears the
 * local or remote fields once their event has been handled, if a listener is present.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.ComicInfo;
import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.data.model.StatInfo;
import com.fentera.comi.stat.BaseStat;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.task.protocol.ProtocolResult;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComicDetailsTask extends ComiTaskBase {
    // 监听器和漫画id
    private ComicDetailsTaskListener    listener;
    /**
     * Used for the DB lookups and the request body, and written onto every prepared and saved
     * episode.
     */
    private long                        comicId;

    // 读缓存映射的信息和剧集列表
    private ComicInfo                   localInfo;
    /**
     * Prepared cached data, posted with event 501 and cleared again in onEvent.
     */
    private List<EpisodeInfo>           localEpisodes;

    // 网络请求的信息和剧集列表
    private ComicInfo                   remoteInfo;
    /**
     * Prepared server data; remoteEpisodes stays null when the episode list is unchanged.
     */
    private List<EpisodeInfo>           remoteEpisodes;


    // 请求协议体
    private ComicDetailsBody            body = new ComicDetailsBody();

    public interface ComicDetailsTaskListener {

    }

    /**
     * 过滤不完整和重复的剧集，统计有附图的剧集数，排序编号后倒序返回
     */
    private static List<EpisodeInfo> prepareEpisodes(long comicId,
                                                     List<EpisodeInfo> rawEpisodes,
                                                     ComicInfo info) {
        // The result is never null; it is empty when the input is null or empty.
        List<EpisodeInfo> episodes = new ArrayList<>();

        if (rawEpisodes != null && rawEpisodes.size() > 0) {
            Set<Long> ids = new HashSet<>();

            // 重置有附图数
            if (info != null) {
                // The poster count is rebuilt only from the episodes kept below, and it is left as
                // it was when the input is empty.
                info.with_poster_count = 0;
            }

            // 组装数据
            for (EpisodeInfo episode : rawEpisodes) {
                // comic_id is written onto every raw episode, including ones rejected below, so
                // the caller's episode objects are modified.
                episode.comic_id = comicId;
                if (episode.isIntectInfo() && !ids.contains(episode.ep_id)) {
                    // 附图数量增加
                    if (info != null
                            && !TextTool.isEmpty(episode.ep_poster)) {
                        info.with_poster_count ++;
                    }

                    // 添加剧集数据
                    episodes.add(episode);
                    ids.add(episode.ep_id);
                }
            }

            Collections.sort(episodes);

            // After sorting, episodes are numbered from 1 in their natural order and then
            // reversed, so three episodes come back with index 3, 2, 1.
            int index = 1;
            for (EpisodeInfo episode : episodes) {
                episode.index = index;
                index ++;
            }

            Collections.reverse(episodes);
        }

        return episodes;
    }

    @Override
    protected final void runTask() {
        ComicInfo comicInfoToSave = null;
        List<EpisodeInfo> episodeListToSave = null;

        // 本地读取
        ComicInfo localComicInfo = BaseDB.loadComicInfo(comicId);
        List<EpisodeInfo> localEpisodeList = BaseDB.loadEpisodes(comicId);

        // 组装请求协议
        body.comic_id = comicId;
        // Without a stored comic, both timestamps in the body stay 0.
        if (localComicInfo != null) {
            body.comic_info_update_time = localComicInfo.comic_info_update_time;
            body.ep_list_update_time = localComicInfo.ep_list_update_time;
        }

        // 提取本地信息、剧集
        localInfo = new ComicInfo(localComicInfo);
        // This recounts with_poster_count on localInfo from the cached episodes.
        localEpisodes = prepareEpisodes(comicId, localEpisodeList, localInfo);

        boolean requestOK = false;
        boolean comicInfoChanged = false;
        boolean episodeListChanged = false;

        // 501：读取缓存完成
        boolean localDataOK = (localInfo != null && localInfo.isValidInfo())
                && (localEpisodes != null && localEpisodes.size() > 0);
        // Local data counts only when the info passes isValidInfo and at least one complete,
        // unique episode survived; otherwise the value is 498.
        sendEventWithValue(501,
                localDataOK ?
                        499 : 498);

        // 构造网络请求
        ProtocolRequest$Builder<ComicDetailsResult, ComicDetailsBody> builder =
                new ProtocolRequest$Builder<>(
                        BaseConfig.comicDetailUrl(),
                        ComicDetailsResult.class);

        builder.method = Request.Method.POST;
        builder.body = body;
        ProtocolRequest request = builder.build();

        ComicDetailsResult detailsResult;

        try {
            // The request runs synchronously; a VolleyError is logged and handled like a failed
            // reply.
            detailsResult = (ComicDetailsResult) performRequest(request).result;
        } catch (VolleyError error) {
            error.printStackTrace();
            detailsResult = null;
        }

        // 请求成功
        if (detailsResult != null && detailsResult.ret == 0) {
            requestOK = true;

            // 判断请求过的信息更新是否有效
            if (detailsResult.comic_info != null && detailsResult.comic_info.isValidInfo()) {
                // A missing or invalid remote info falls back to the stored comic object itself,
                // so a reply that carries only a new episode list can still be saved.
                remoteInfo = detailsResult.comic_info;
            } else {
                remoteInfo = localComicInfo;
            }

            // remoteInfo is null only when the reply has no valid info and nothing was stored;
            // then both flags stay false and nothing is saved even though requestOK is true.
            if (remoteInfo != null) {
                // 使用网络数据更新时间戳
                remoteInfo.comic_info_update_time = detailsResult.comic_info_update_time;
                remoteInfo.ep_list_update_time = detailsResult.ep_list_update_time;

                // 判断信息和剧集列表是否有更新
                comicInfoChanged = true;
                // A sent timestamp of 0 always counts as changed; otherwise any difference counts,
                // not only a later one, e.g. sent 100 and received 90 still marks the info
                // changed.
                if (body.comic_info_update_time != 0
                        && body.comic_info_update_time == remoteInfo.comic_info_update_time) {
                    comicInfoChanged = false;
                }

                // 判断剧集是否更新并组装剧集列表
                episodeListChanged = true;
                // Equal, non-zero episode timestamps skip preparing the remote episodes, so
                // remoteEpisodes stays null and no episodes are saved.
                if (body.ep_list_update_time != 0
                        && body.ep_list_update_time == remoteInfo.ep_list_update_time) {
                    episodeListChanged = false;
                } else {
                    // This also recounts with_poster_count on remoteInfo, which may be the stored
                    // comic object when the remote info was invalid.
                    remoteEpisodes = prepareEpisodes(comicId, detailsResult.ep_list, remoteInfo);

                    // If the reply has no usable episodes, episodeListToSave stays null while
                    // episodeListChanged stays true, and that null goes to saveEpisodes.
                    if (remoteEpisodes != null && remoteEpisodes.size() > 0) {
                        episodeListToSave = new ArrayList<>();
                        for (EpisodeInfo episode : remoteEpisodes) {
                            // 确保剧集中的漫画id正确
                            EpisodeInfo copyInfo = new EpisodeInfo(episode);
                            copyInfo.comic_id = comicId;
                            episodeListToSave.add(copyInfo);
                        }
                    }
                }

                // 有信息更新，复制待保存的信息
                if (comicInfoChanged || episodeListChanged) {
                    // Set whenever either part changed, and saved below in either case, since it
                    // carries the new episode list time and poster count.
                    comicInfoToSave = new ComicInfo(remoteInfo);
                }
            }
        }

        // 502：请求完成
        boolean modified = comicInfoChanged || episodeListChanged;
        // The value is 501 when either part changed, 502 when neither changed and 498 when the
        // request failed.
        sendEventWithValue(502,
                requestOK ?
                        (modified ? 501 : 502) :
                        498);

        // 更新缓存
        if (modified) {
            // Either flag becomes true only where remoteInfo is non-null, so comicInfoToSave is
            // set here.
            BaseDB.saveComic(comicInfoToSave);
        }

        // Episodes are written only when their own timestamp check found a change, independent of
        // the info flag.
        if (episodeListChanged) {
            BaseDB.saveEpisodes(comicId, episodeListToSave);
        }

        if (requestOK) {
            // The network time is narrowed to int and reported only after a successful request.
            BaseStat.reportComicDetailTime((int) detailsResult.mNetworkTimeMs);
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {
        // Nothing is cleared without a listener; 501 releases the local data and 502 releases the
        // remote data.
        if (listener != null) {
            switch (event.type) {
                case 501:
                    localInfo = null;
                    localEpisodes = null;
                    break;
                case 502:
                    remoteInfo = null;
                    remoteEpisodes = null;
                    break;
            }
        }
    }

    private static class ComicDetailsBody extends ProtocolBody {

        public long         comic_id;
        public long         comic_info_update_time;     // 既有漫画详情信息更新时间戳，无信息需拉取时传0
        public long         ep_list_update_time;        // 既有漫画剧集列表更新时间戳，无信息需拉取时传0
        /**
         * Not covered by the signature computed in getBody.
         */
        public StatInfo stat_info;

        @Override
        public byte[] getBody() {
            // The signature joins the base sign, comic id and both timestamps with ';'.
            sign = TextTool.md5(getBaseSign() +
                    ";" + comic_id +
                    ";" + comic_info_update_time +
                    ";" + ep_list_update_time +
                    ";" + "fentera");

            return ComiParser.toBytes(this);
        }
    }

    private static class ComicDetailsResult extends ProtocolResult {
        public int 					ret;                        // 错误码：0成功
        public String 				msg;		                // 失败,返回原因
        public ComicInfo            comic_info;                 // 漫画的详细信息
        public long                 comic_info_update_time;     // 漫画详情信息更新时间戳
        public long                 ep_list_update_time;        // 漫画剧集列表更新时间戳
        public List<EpisodeInfo>    ep_list;                    // 剧集列表
    }
}
