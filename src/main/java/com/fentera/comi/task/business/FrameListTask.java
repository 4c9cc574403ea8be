/*
 * Loads an episode's frames, effects and web-page data, first from the local cache and then from
 * the network, and reports each stage through numeric task events. runTask builds EpisodeExtInfo
 * from a cached or remote FrameListResult and runs frames and effects through prepareFrames and
 * prepareEffects. Those call resolveImageInfo to swap in offline file URIs or size-suited URLs,
 * then applyReadModeAndNotify picks a default read mode and sends the event. The urlMode field is
 * shared by every pass: once a missing offline file is found it becomes 2, and later passes skip
 * offline files. onEvent cancels the episode's offline download when a loaded result found such a
 * file.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.image.ImageSizeInfo;
import com.fentera.comi.data.image.ImageUrlCalculator;
import com.fentera.comi.data.model.EpisodeEffectInfo;
import com.fentera.comi.data.model.EpisodeExtInfo;
import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.data.model.FrameEffectInfo;
import com.fentera.comi.data.model.FrameInfo;
import com.fentera.comi.offline.EpDownloadEntity;
import com.fentera.comi.offline.EpDownloadEntityPrivate;
import com.fentera.comi.offline.OfflineDownloader;
import com.fentera.comi.stat.BaseStat;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.DeviceInfo;
import com.fentera.comi.toolbox.FileTool;
import com.fentera.comi.toolbox.PreferenceTool;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 章节内容获取
 */
public class FrameListTask extends ComiTaskBase {
    /**
     * onEvent acts only when this is non-null.
     */
    public FrameListTask$FrameListTaskListener listener;
    /**
     * Used for the single network request. runTask fills update_time from the cache before it sets
     * the ids and web_support.
     */
    private FrameListTask$FrameListBody requestBody = new FrameListTask$FrameListBody();

    /**
     * Episode state built from the cached response. onEvent reads its bad-offline flag after event
     * 501.
     */
    private EpisodeExtInfo localEpInfo;
    private List<FrameInfo> localFrames;
    private EpisodeEffectInfo localEffectInfo;
    private FrameListTask$WebEpData localWebEpData;

    /**
     * Episode state built from the network response. It stays null unless the response's ret is 0.
     */
    private EpisodeExtInfo remoteEpInfo;
    private List<FrameInfo> remoteFrames;
    private EpisodeEffectInfo remoteEffectInfo;
    private FrameListTask$WebEpData remoteWebEpData;

    /**
     * Read by runTask and resolveImageInfo, so they must be set before the task runs. listKey is
     * only passed to the praise query.
     */
    public long comicId;
    public long epId;
    public String listKey;

    /**
     * In mode 0 each URL is first tried as a downloaded file; in mode 2 only ImageUrlCalculator is
     * asked. runTask switches to 2 on finding a missing offline file and never switches back, so a
     * later remote pass also skips offline files.
     */
    private int urlMode = 0;

    /**
     * Returns the URL and size to use for one resource. In mode 0, a non-empty URL becomes a file
     * URI under the episode's download path when the download entity for (comicId, epId) has
     * status 4. If the URL stays unchanged, isQualify is set and both sizes are positive,
     * ImageUrlCalculator's result replaces it. Any mode other than 0 or 2 returns the input
     * unchanged.
     */
    private ImageSizeInfo resolveImageInfo(String url, int width, int height, boolean isQualify, boolean isHorizontalRead) {
        ImageSizeInfo info = new ImageSizeInfo();
        info.url = url;
        info.width = width;
        info.height = height;

        if (urlMode == 0) {
            OfflineDownloader downloader = OfflineDownloader.getInstance();
            String localUrl;
            if (TextTool.isEmpty(url)) {
                localUrl = url;
            } else {
                EpDownloadEntity entity = downloader.entities.get(new EpisodeInfo.EpisodeKey(comicId, epId));
                localUrl = entity != null && entity.status == 4
                        ? FileTool.toFileUri(EpDownloadEntityPrivate.getLocalPath(comicId, epId, url)) : url;
            }
            info.url = localUrl;
            // Comparing with the input tells whether a local file was chosen. A local file keeps
            // the declared size and is never resized.
            boolean localUrlMade = !TextTool.isEqual(info.url, url);
            if (!localUrlMade && isQualify && width > 0 && height > 0) {
                info = ImageUrlCalculator.makeSuitableInfo(url, width, height, isHorizontalRead);
            }
        } else if (urlMode == 2) {
            // Mode 2 skips the size check, so even a zero width or height goes to
            // ImageUrlCalculator.
            if (isQualify) {
                info = ImageUrlCalculator.makeSuitableInfo(url, width, height, isHorizontalRead);
            }
        }

        return info;
    }

    /**
     * Copies each frame, so prepareFrames can rewrite URLs while the source list still holds the
     * server URLs for saving or a redo. Null in gives null out.
     */
    private static List<FrameInfo> copyFrames(List<FrameInfo> inFrames) {
        if (inFrames != null) {
            List<FrameInfo> outFrames = new ArrayList<>();

            for (FrameInfo source : inFrames) {
                outFrames.add(new FrameInfo(source));
            }

            return outFrames;
        }

        return null;
    }

    /**
     * Builds the frame list the reader gets: copies frames, drops any with an empty URL or an
     * already seen frame_id, resolves each URL and size, then sorts. The first frame with a given
     * id wins: ids 5, 3, 5 give two frames. The input list is left unchanged, and null gives null.
     */
    private List<FrameInfo> prepareFrames(List<FrameInfo> inFrames, EpisodeExtInfo extInfo, boolean isHorizontalRead) {
        if (inFrames != null) {
            List<FrameInfo> outFrames = new ArrayList<>();

            Set<Long> existIds = new HashSet<>();
            for (FrameInfo source : inFrames) {
                if (!existIds.contains(source.frame_id) && !TextTool.isEmpty(source.frame_url)) {
                    FrameInfo target = new FrameInfo(source);
                    // fixed_frame_width/height start as the server size and are overwritten by the
                    // resolved size below. frame_width/height keep the original values for the
                    // read-mode ratios.
                    target.fixed_frame_width = source.frame_width;
                    target.fixed_frame_height = source.frame_height;

                    outFrames.add(target);
                    existIds.add(target.frame_id);
                }
            }

            for (FrameInfo target : outFrames) {
                ImageSizeInfo info = resolveImageInfo(target.frame_url, target.fixed_frame_width, target.fixed_frame_height, true, isHorizontalRead);
                target.frame_url = info.url;
                target.fixed_frame_width = info.width;
                target.fixed_frame_height = info.height;

                // A file URI that is not a regular file means the downloaded copy is missing. The
                // flag makes runTask redo the pass with urlMode 2 and makes onEvent cancel the
                // download.
                if (extInfo != null) {
                    if (FileTool.isFileUri(target.frame_url) && !FileTool.isRegularFile(target.frame_url)) {
                        extInfo.mIsBadFileOfflineEp = true;
                    }
                }
            }

            Collections.sort(outFrames);

            return outFrames;
        }

        return null;
    }

    /**
     * Sets page-read support and the default read mode on epExtInfo, from the response flags or
     * else from frame shapes, then sends the event. Flags are checked in the order h_page,
     * h_scroll, v_page, v_scroll, so the last one present wins: "h_page|v_scroll" yields V_SCROLL.
     */
    private void applyReadModeAndNotify(int event, List<FrameInfo> frames, EpisodeExtInfo epExtInfo, FrameListTask$FrameListResult result) {
        boolean isReadModeInited = false;
        if (result != null && epExtInfo != null) {
            if (result.haveFlag("pageread_support")) {
                epExtInfo.mSupportPageRead = true;
            }

            if (result.haveFlag("h_page")) {
                epExtInfo.mDefaultReadMode = EpisodeExtInfo.READ_MODE_H_PAGE;
                isReadModeInited = true;
            }

            if (result.haveFlag("h_scroll")) {
                epExtInfo.mDefaultReadMode = EpisodeExtInfo.READ_MODE_H_SCROLL;
                isReadModeInited = true;
            }

            if (result.haveFlag("v_page")) {
                epExtInfo.mDefaultReadMode = EpisodeExtInfo.READ_MODE_V_PAGE;
                isReadModeInited = true;
            }

            if (result.haveFlag("v_scroll")) {
                epExtInfo.mDefaultReadMode = EpisodeExtInfo.READ_MODE_V_SCROLL;
                isReadModeInited = true;
            }

            // Shapes decide only when no mode flag was found and page reading is supported. A
            // stored reader_user_mode of 2 forces V_SCROLL instead.
            if (!isReadModeInited && epExtInfo.mSupportPageRead) {
                // 根据图片比例刷新ReadMode
                if (frames != null) {
                    boolean userModeSelected = false;
                    if (PreferenceTool.contains("reader_user_mode")) {
                        if (PreferenceTool.getInt("reader_user_mode") == 2) {
                            epExtInfo.mDefaultReadMode = EpisodeExtInfo.READ_MODE_V_SCROLL;
                            userModeSelected = true;
                        }
                    }

                    if (!userModeSelected) {
                        int longCount = 0;
                        int shortCount = 0;
                        int squareCount = 0;
                        int horizontalCount = 0;
                        // Frames with a zero side are not counted. A frame at least twice as tall
                        // as wide is long, e.g. 800x2000 with ratio 2.5. A frame wider than tall
                        // is horizontal; all others, square ones included, count as square.
                        for (FrameInfo frame : frames) {
                            if (frame.frame_width != 0 && frame.frame_height != 0) {
                                float ratio = frame.frame_height / (float)frame.frame_width;
                                if (ratio >= 2.0f) {
                                    // 长图
                                    longCount ++;
                                } else {
                                    shortCount ++;
                                }

                                if (frame.frame_width > frame.frame_height) {
                                    horizontalCount ++;
                                } else {
                                    squareCount ++;
                                }
                            }
                        }

                        // A horizontal majority gives H_PAGE, but a long majority overrides it
                        // with V_SCROLL and turns page reading off; otherwise V_PAGE. Three
                        // 800x2000 frames and one 1200x800 give long 3 against short 1, so
                        // V_SCROLL. With no countable frames every count is 0 and V_PAGE results.
                        isReadModeInited = false;
                        if (horizontalCount > squareCount) {
                            epExtInfo.mDefaultReadMode = EpisodeExtInfo.READ_MODE_H_PAGE;
                            isReadModeInited = true;
                        }

                        if (longCount > shortCount) {
                            epExtInfo.mDefaultReadMode = EpisodeExtInfo.READ_MODE_V_SCROLL;
                            isReadModeInited = true;

                            // 长图模式不支持切页
                            epExtInfo.mSupportPageRead = false;
                        }

                        if (!isReadModeInited) {
                            epExtInfo.mDefaultReadMode = EpisodeExtInfo.READ_MODE_V_PAGE;
                        }
                    }
                }
            }
        }

        // For event 502 a non-null but empty frame list still sends 501. Other events send 499
        // only for a non-empty list, and 498 otherwise.
        if (event == 502) {
            // 查看网络内容是否可用
            if (frames == null || epExtInfo == null) {
                sendEventWithValue(event, 498);
            } else {
                sendEventWithValue(event, 501);
            }
        } else {
            // 检查数据可用性
            if (frames == null || epExtInfo == null || frames.size() <= 0) {
                sendEventWithValue(event, 498);
            } else {
                sendEventWithValue(event, 499);
            }
        }
    }

    /**
     * Makes the same flag and shape choice without touching epExtInfo. It runs before frames are
     * prepared, because resolveImageInfo needs the direction. Page-read support comes from the
     * pageread_support flag here. Returns true only for H_PAGE or H_SCROLL. With a null result or
     * epExtInfo the mode stays V_PAGE, so the result is false.
     */
    private static boolean isHorizontalReading(List<FrameInfo> frames, EpisodeExtInfo epExtInfo, FrameListTask$FrameListResult result) {
        int readMode = EpisodeExtInfo.READ_MODE_V_PAGE;
        boolean isReadModeInited = false;
        if (result != null && epExtInfo != null) {
            if (result.haveFlag("h_page")) {
                readMode = EpisodeExtInfo.READ_MODE_H_PAGE;
                isReadModeInited = true;
            }

            if (result.haveFlag("h_scroll")) {
                readMode = EpisodeExtInfo.READ_MODE_H_SCROLL;
                isReadModeInited = true;
            }

            if (result.haveFlag("v_page")) {
                readMode = EpisodeExtInfo.READ_MODE_V_PAGE;
                isReadModeInited = true;
            }

            if (result.haveFlag("v_scroll")) {
                readMode = EpisodeExtInfo.READ_MODE_V_SCROLL;
                isReadModeInited = true;
            }

            if (!isReadModeInited && result.haveFlag("pageread_support")) {
                // 根据图片比例刷新ReadMode
                if (frames != null) {
                    boolean userModeSelected = false;
                    if (PreferenceTool.contains("reader_user_mode")) {
                        if (PreferenceTool.getInt("reader_user_mode") == 2) {
                            readMode = EpisodeExtInfo.READ_MODE_V_SCROLL;
                            userModeSelected = true;
                        }
                    }

                    if (!userModeSelected) {
                        int longCount = 0;
                        int shortCount = 0;
                        int squareCount = 0;
                        int horizontalCount = 0;
                        for (FrameInfo frame : frames) {
                            if (frame.frame_width != 0 && frame.frame_height != 0) {
                                float ratio = frame.frame_height / (float)frame.frame_width;
                                if (ratio >= 2.0f) {
                                    // 长图
                                    longCount ++;
                                } else {
                                    shortCount ++;
                                }

                                if (frame.frame_width > frame.frame_height) {
                                    horizontalCount ++;
                                } else {
                                    squareCount ++;
                                }
                            }
                        }

                        isReadModeInited = false;
                        if (horizontalCount > squareCount) {
                            readMode = EpisodeExtInfo.READ_MODE_H_PAGE;
                            isReadModeInited = true;
                        }

                        if (longCount > shortCount) {
                            readMode = EpisodeExtInfo.READ_MODE_V_SCROLL;
                        }
                    }
                }
            }
        }

        if (readMode == EpisodeExtInfo.READ_MODE_H_PAGE || readMode == EpisodeExtInfo.READ_MODE_H_SCROLL) {
            return true;
        }

        return false;
    }

    /**
     * Copies each non-null effect and keeps the first per effect_id that has a non-empty type. It
     * then resolves the resource URLs for that type, and any resolved file URI that is not a
     * regular file flags the episode. Vibrate effects and types outside the switch are kept as
     * copied. Null input gives null.
     */
    private List<FrameEffectInfo> prepareEffects(List<FrameEffectInfo> inEffects, EpisodeExtInfo extInfo, boolean isHorizontalRead) {
        if (inEffects != null) {
            List<FrameEffectInfo> outEffects = new ArrayList<>();

            Set<Long> existIds = new HashSet<>();
            for (FrameEffectInfo source : inEffects) {
                if (source != null) {
                    FrameEffectInfo target = new FrameEffectInfo();
                    target.copy(source);

                    if (!existIds.contains(target.effect_id) && !TextTool.isEmpty(target.type)) {
                        ImageSizeInfo info = null;
                        switch (target.type) {
                            case "ani_image":
                                // All images in the sequence share one declared size, and the
                                // stored size comes from the last image resolved; an empty list
                                // leaves it unchanged because info stays null. An effect without
                                // an image list is skipped before its id is recorded, so a later
                                // effect with the same id can still be added.
                                if (target.ani_image.imagelist != null) {
                                    for (int i = 0; i < target.ani_image.imagelist.size(); i++) {
                                        info = resolveImageInfo(
                                            target.ani_image.imagelist.get(i).image,
                                            target.ani_image.image_list_width,
                                            target.ani_image.image_list_height,
                                            true,
                                            isHorizontalRead);
                                        target.ani_image.imagelist.get(i).image = info.url;
                                        if (extInfo != null) {
                                            if (FileTool.isFileUri(info.url) && !FileTool.isRegularFile(info.url)) {
                                                extInfo.mIsBadFileOfflineEp = true;
                                            }
                                        }
                                    }

                                    if (info != null) {
                                        target.ani_image.image_list_width = info.width;
                                        target.ani_image.image_list_height = info.height;
                                    }
                                } else {
                                    // 没有图片列表的帧动画不加入结果
                                    continue;
                                }
                                break;
                            case "ani_gradient":
                                info = resolveImageInfo(
                                        target.ani_gradient.image,
                                        target.ani_gradient.image_width,
                                        target.ani_gradient.image_height,
                                        true,
                                        isHorizontalRead);
                                target.ani_gradient.image = info.url;
                                target.ani_gradient.image_width = info.width;
                                target.ani_gradient.image_height = info.height;
                                if (extInfo != null) {
                                    if (FileTool.isFileUri(target.ani_gradient.image) && !FileTool.isRegularFile(target.ani_gradient.image)) {
                                        extInfo.mIsBadFileOfflineEp = true;
                                    }
                                }
                                break;
                            case "ani_property":
                                info = resolveImageInfo(
                                        target.ani_property.image,
                                        target.ani_property.image_width,
                                        target.ani_property.image_height,
                                        true,
                                        isHorizontalRead);
                                target.ani_property.image = info.url;
                                target.ani_property.image_width = info.width;
                                target.ani_property.image_height = info.height;
                                if (extInfo != null) {
                                    if (FileTool.isFileUri(target.ani_property.image) && !FileTool.isRegularFile(target.ani_property.image)) {
                                        extInfo.mIsBadFileOfflineEp = true;
                                    }
                                }
                                break;
                            // Sounds are only swapped for a local file; isQualify false keeps them
                            // away from ImageUrlCalculator.
                            case "sound":
                                info = resolveImageInfo(
                                        target.sound.sound,
                                        0,
                                        0,
                                        false,
                                        isHorizontalRead);
                                target.sound.sound = info.url;
                                if (extInfo != null) {
                                    if (FileTool.isFileUri(target.sound.sound) && !FileTool.isRegularFile(target.sound.sound)) {
                                        extInfo.mIsBadFileOfflineEp = true;
                                    }
                                }
                                break;
                            case "state_image":
                                info = resolveImageInfo(
                                        target.state_image.image,
                                        target.state_image.image_width,
                                        target.state_image.image_height,
                                        true,
                                        isHorizontalRead);
                                target.state_image.image = info.url;
                                target.state_image.image_width = info.width;
                                target.state_image.image_height = info.height;
                                if (extInfo != null) {
                                    if (FileTool.isFileUri(target.state_image.image) && !FileTool.isRegularFile(target.state_image.image)) {
                                        extInfo.mIsBadFileOfflineEp = true;
                                    }
                                }
                                break;
                            case "vibrate":
                                break;
                        }

                        outEffects.add(target);
                        existIds.add(target.effect_id);
                    }
                }
            }

            return outEffects;
        }

        return null;
    }

    /**
     * Steps run in order: cached data is prepared and reported, the network is asked using the
     * cached update time, and then the response is saved and reported or the cache's failure
     * states are sent.
     */
    @Override
    protected final void runTask() {
        FrameListTask$FrameListResult localResult = BaseDB.loadFrameList(comicId, epId);
        // When the first stored praise row is non-zero, it overrides the praise state of both the
        // cached and the network episode info.
        List<PraiseTask$PraiseInfo> praisePart = BaseDB.queryPraises("comic", false, comicId, epId, null, listKey);

        PraiseTask$PraiseInfo praiseInfo = null;
        if (praisePart != null && praisePart.size() > 0) {
            praiseInfo = praisePart.get(0);
        }

        // 1. 先读取本地缓存的帧列表
        if (localResult != null) {
            localEpInfo = new EpisodeExtInfo();
            localEpInfo.mComicID = comicId;
            localEpInfo.mEPID = epId;
            if (localResult.extend_info != null) {
                localEpInfo.mOriginalEpTitle = localResult.extend_info.ep_title;
                // When web data has a source URL, that URL becomes mEPTitle, while the server
                // title stays in mOriginalEpTitle.
                if (localResult.web_ep_data != null && !TextTool.isEmpty(localResult.web_ep_data.source_url)) {
                    localEpInfo.mEPTitle = localResult.web_ep_data.source_url;
                } else {
                    localEpInfo.mEPTitle = localResult.extend_info.ep_title;
                }

                localEpInfo.mEPShareUrl = localResult.extend_info.ep_share_url;
                localEpInfo.mTotalBytes = localResult.extend_info.ep_total_size;
                localEpInfo.mPraiseCount = localResult.extend_info.ep_praise;
                localEpInfo.mCommentCount = localResult.extend_info.comment_count;

                localEpInfo.mPraise = localResult.extend_info.praise;
            }

            // 点赞状态单独恢复
            if (praiseInfo != null && praiseInfo.praise != 0) {
                localEpInfo.mPraise = praiseInfo.praise;
            }

            // Direction is taken from the unprepared frames and the flags, since resolveImageInfo
            // needs it for every frame and effect.
            boolean isHorizontalRead = isHorizontalReading(localResult.frame_list, localEpInfo, localResult);

            if (localResult.frame_list != null) {
                // 检查图片有效性
                localFrames = prepareFrames(localResult.frame_list, localEpInfo, isHorizontalRead);
            }

            // A copy is prepared, so localResult.effect_info keeps the stored URLs for the redo
            // below.
            localEffectInfo = new EpisodeEffectInfo();
            localEffectInfo.copy(localResult.effect_info);
            if (localEffectInfo != null && localEffectInfo.effect_list != null) {
                // 检查特效有效性
                localEffectInfo.effect_list = prepareEffects(localEffectInfo.effect_list, localEpInfo, isHorizontalRead);
            }

            // Both redo passes start again from localResult's lists, which still hold the stored
            // URLs. urlMode stays 2 for the rest of the task, the network pass included.
            if (localEpInfo.mIsBadFileOfflineEp) {
                // 发现离线坏数据，改用网络图片地址重新处理
                urlMode = 2;
                localFrames = prepareFrames(localResult.frame_list, localEpInfo, isHorizontalRead);
                if (localEffectInfo != null && localEffectInfo.effect_list != null) {
                    localEffectInfo.copy(localResult.effect_info);
                    localEffectInfo.effect_list = prepareEffects(localEffectInfo.effect_list, localEpInfo, isHorizontalRead);
                }
            }

            // The cached update time is sent so the response's time can be compared with it below.
            // Without a cache it stays 0.
            localWebEpData = localResult.web_ep_data;

            // 尝试以本地更新时间访问
            requestBody.update_time = localResult.update_time;
        }

        // 本地有可用的WEB章节数据
        if (localWebEpData != null && !TextTool.isEmpty(localWebEpData.source_url)
                && !TextTool.isEmpty(localWebEpData.inject_js_url)) {
            // When cached web data has both URLs but there are no cached frames, 503 with 499 is
            // sent.
            if (localFrames == null) {
                sendEventWithValue(503, 499);
            }
        }

        // 1. 先不管网络是否可访问，如果有本地数据，先发给用户
        if (localFrames != null && localEpInfo != null && localFrames.size() > 0) {
            // Cached frames are reported with 501 before the network call, so they are shown even
            // if the request fails.
            applyReadModeAndNotify(501, localFrames, localEpInfo, localResult);
        }

        // 2. 请求网络数据
        requestBody.comic_id = comicId;
        requestBody.ep_id = epId;
        // Tells the server whether the device can show web-page episodes.
        requestBody.web_support = DeviceInfo.supportsWeb();
        ProtocolRequest$Builder<FrameListTask$FrameListResult, FrameListTask$FrameListBody> builder = new ProtocolRequest$Builder<>(
                BaseConfig.epInfoUrl(),
                FrameListTask$FrameListResult.class);
        builder.method = Request.Method.POST;
        builder.body = requestBody;

        FrameListTask$FrameListResult remoteResult = null;

        // A VolleyError leaves remoteResult null. Nothing is saved then, and the final else branch
        // decides on the failure event.
        try {
            remoteResult = performRequest(builder.build()).result;
        } catch (VolleyError volleyError) {
            volleyError.printStackTrace();
        }

        // 是否需要保存章节数据
        boolean saveRemoteData = false;
        // Saving needs no cached time or a changed one: cached 100 with remote 100 skips the save,
        // remote 120 saves. A frame response also needs extend_info. The next block handles
        // web-only responses with a null frame_list.
        if (remoteResult != null && remoteResult.extend_info != null && remoteResult.frame_list != null) {
            if (requestBody.update_time == 0 || remoteResult.update_time != requestBody.update_time) {
                // 数据有可能需要刷新
                saveRemoteData = true;
            }
        }

        if (remoteResult != null && remoteResult.frame_list == null && remoteResult.web_ep_data != null) {
            remoteWebEpData = remoteResult.web_ep_data;
            if (requestBody.update_time == 0 || remoteResult.update_time != requestBody.update_time) {
                // 数据可能需要刷新
                saveRemoteData = true;
            }
        }

        boolean httpOK = false;
        // Remote episode info is built only when ret is 0. It starts with the cached read mode,
        // which applyReadModeAndNotify may replace later.
        if (remoteResult != null && remoteResult.ret == 0) {
            httpOK = true;

            remoteEpInfo = new EpisodeExtInfo();

            remoteEpInfo.mComicID = comicId;
            remoteEpInfo.mEPID = epId;

            if (localEpInfo != null) {
                remoteEpInfo.mDefaultReadMode = localEpInfo.mDefaultReadMode;
                remoteEpInfo.mSupportPageRead = localEpInfo.mSupportPageRead;
            }

            if (remoteResult.extend_info != null) {
                remoteEpInfo.mOriginalEpTitle = remoteResult.extend_info.ep_title;
                if (remoteResult.web_ep_data != null && !TextTool.isEmpty(remoteResult.web_ep_data.source_url)) {
                    remoteEpInfo.mEPTitle = remoteResult.web_ep_data.source_url;
                } else {
                    remoteEpInfo.mEPTitle = remoteResult.extend_info.ep_title;
                }

                remoteEpInfo.mEPShareUrl = remoteResult.extend_info.ep_share_url;
                remoteEpInfo.mTotalBytes = remoteResult.extend_info.ep_total_size;
                remoteEpInfo.mPraiseCount = remoteResult.extend_info.ep_praise;

                remoteEpInfo.mPraise = remoteResult.extend_info.praise;
                remoteEpInfo.mCommentCount = remoteResult.extend_info.comment_count;

                if (praiseInfo != null && praiseInfo.praise != 0) {
                    remoteEpInfo.mPraise = praiseInfo.praise;
                }

                // When the cache is still current, only extend_info in the cached response is
                // replaced and saved, followed by 505 with 499. The frames already sent with 501
                // are not sent again.
                if (!saveRemoteData && localResult != null) {
                    // 不需要刷新帧数据信息的情况下，至少更新扩展数据
                    if (localFrames != null || localWebEpData != null) {
                        localResult.extend_info = remoteResult.extend_info;

                        BaseDB.saveFrameList(comicId, epId, localResult);
                        sendEventWithValue(505, 499);
                    }
                }
            }
        }

        if (saveRemoteData) {
            // Saved before preparing. remoteEffectInfo is a copy, so remoteResult.effect_info keeps
            // the network URLs for the reprocess below.
            BaseDB.saveFrameList(comicId, epId, remoteResult);

            if (remoteResult.frame_list != null) {

                // As for the cache, direction is taken before preparing, and a copy of the frames
                // is processed so remoteResult.frame_list stays intact for the redo.
                boolean isHorizontalRead = isHorizontalReading(remoteResult.frame_list, remoteEpInfo, remoteResult);

                remoteFrames = copyFrames(remoteResult.frame_list);
                // 检查图片有效性
                remoteFrames = prepareFrames(remoteFrames, remoteEpInfo, isHorizontalRead);

                remoteEffectInfo = new EpisodeEffectInfo();
                remoteEffectInfo.copy(remoteResult.effect_info);
                if (remoteEffectInfo != null && remoteEffectInfo.effect_list != null) {
                    // 检查特效有效性
                    remoteEffectInfo.effect_list = prepareEffects(remoteEffectInfo.effect_list, remoteEpInfo, isHorizontalRead);
                }

                // Same redo as for the cache; urlMode may already be 2 if the cached pass found a
                // missing file.
                if (remoteEpInfo.mIsBadFileOfflineEp) {
                    // 发现离线坏数据，改用网络图片地址重新处理
                    urlMode = 2;
                    remoteFrames = copyFrames(remoteResult.frame_list);
                    remoteFrames = prepareFrames(remoteFrames, remoteEpInfo, isHorizontalRead);
                    if (remoteEffectInfo != null && remoteEffectInfo.effect_list != null) {
                        remoteEffectInfo.copy(remoteResult.effect_info);
                        remoteEffectInfo.effect_list = prepareEffects(remoteEffectInfo.effect_list, remoteEpInfo, isHorizontalRead);
                    }
                }

                // 以网络加载的数据刷新
                applyReadModeAndNotify(502, remoteFrames, remoteEpInfo, remoteResult);
            } else if (remoteResult.web_ep_data != null) {
                // A web-only response sends 504 with 499 when it has a source URL, and 498
                // otherwise.
                remoteWebEpData = remoteResult.web_ep_data;

                if (remoteWebEpData != null && !TextTool.isEmpty(remoteWebEpData.source_url)) {
                    sendEventWithValue(504, 499);
                } else {
                    sendEventWithValue(504, 498);
                }
            }
        } else {
            // 不需要刷新数据
            if (localWebEpData == null && (localFrames == null || localEpInfo == null)) {
                sendEventWithValue(502, 498);
            } else if (localWebEpData != null && TextTool.isEmpty(localWebEpData.source_url)) {
                // 本地web数据不可用
                sendEventWithValue(502, 498);
            } else if (localFrames != null && localFrames.size() == 0 && remoteEpInfo == null) {
                // 本地加载帧列表不可用
                sendEventWithValue(502, 498);
            }
        }

        // Network timing is reported only for responses whose ret is 0.
        if (httpOK) {
            BaseStat.reportEPInfoTime((int)remoteResult.mNetworkTimeMs);
        }
    }

    /**
     * Reacts to the events runTask sends: 501 with 499 after cached frames, or 502 with 501 after
     * network frames. In either case the episode's offline download is cancelled if that pass
     * found a missing offline file.
     */
    @Override
    protected final void onEvent(ComiTaskEvent event) {
        if (listener != null) {
            switch (event.type) {
                case 501:
                    if (event.value == 499) {
                        if (localEpInfo != null) {
                            if (localEpInfo.mIsBadFileOfflineEp) {
                                // 本地离线数据加载成功，但是图片有问题
                                OfflineDownloader.getInstance().cancel(comicId, epId);
                            }
                        }
                    }

                    break;
                case 502:
                    if (event.value == 501) {
                        if (remoteEpInfo != null) {
                            if (remoteEpInfo.mIsBadFileOfflineEp) {
                                // 网络数据加载成功，但是离线图片有问题
                                OfflineDownloader.getInstance().cancel(comicId, epId);
                            }
                        }
                    }

                    break;
            }
        }
    }
}
