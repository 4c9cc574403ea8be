/*
 * Loads an author's page in two passes. First it reads the cached copy from BaseDB and sends event
 * 501 when that copy's base info is complete. Then it POSTs to the author URL with the cached
 * update times. For each of three sections (author info, comic list and favor list), the server's
 * copy is used unless the server echoes back the same positive update time; in that case the
 * cached entries are kept. The merged page is saved and event 502 is sent with 499; any failure
 * sends 502 with 498.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.AuthorBaseInfo;
import com.fentera.comi.data.model.StatInfo;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AuthorTask extends ComiTaskBase {

    /**
     * Selects the job in runTask; only 1 is handled, and any other value makes the task do nothing
     * and send no event.
     */
    private int requestType;

    private long authorId;

    /**
     * Cached page from BaseDB; its entries are reused for any section the server reports
     * unchanged.
     */
    private AuthorTask$AuthorPageResult localResult;
    /**
     * Parsed server reply; it stays null when the request throws, which leads to the 498 outcome.
     */
    private AuthorTask$AuthorPageResult remoteResult;

    /**
     * Passed through unchanged in the request body.
     */
    private StatInfo statInfo;

    @Override
    public final void runTask() {
        switch (requestType) {
            case 1 : {
                // An authorId of 0 skips both cache and network and sends 502 with 498 straight
                // away.
                if (authorId != 0) {
                    localResult = BaseDB.loadAuthorPage(authorId);
                    // The cached comic list and other entries are filtered before event 501 goes
                    // out. The request below is made whether or not this event was sent.
                    if (localResult != null && localResult.author_base_info != null && localResult.author_base_info.isIntectInfo()) {
                        localResult.comi_list = filterComicList(localResult.comi_list);
                        localResult.author_other_info = filterOtherList(localResult.author_other_info);
                        sendEvent(501);
                    }

                    //参数
                    AuthorTask$AuthorPageBody pageBody = new AuthorTask$AuthorPageBody();
                    pageBody.author_id = authorId;
                    pageBody.stat_info = statInfo;

                    if (localResult != null) {
                        // A section's time is sent only when that cached section exists, else 0.
                        // Author info needs both base info and other entries; e.g. cached base
                        // info with a null other-entry list sends 0, so the server's author info
                        // is taken. With no cached page at all, every time stays 0.
                        pageBody.author_info_update_time = (localResult.author_base_info != null && localResult.author_other_info != null ? localResult.author_info_update_time : 0);
                        pageBody.comi_list_update_time = (localResult.comi_list != null ? localResult.comi_list_update_time : 0);
                        pageBody.favor_list_update_time = (localResult.favor_list != null ? localResult.favor_list_update_time : 0);
                    }


                    ProtocolRequest$Builder<AuthorTask$AuthorPageResult, AuthorTask$AuthorPageBody> builder = new ProtocolRequest$Builder<>(BaseConfig.authorUrl(), AuthorTask$AuthorPageResult.class);
                    builder.method = Request.Method.POST;
                    builder.body = pageBody;
                    ProtocolRequest<AuthorTask$AuthorPageResult, AuthorTask$AuthorPageBody> request = builder.build();


                    try {
                        // A failed request is only logged; remoteResult then stays null and the
                        // 498 branch below is taken.
                        remoteResult = performRequest(request).result;

                    } catch (VolleyError e) {
                        e.printStackTrace();
                    }

                    // The reply is used only with ret 0 and complete base info; anything else
                    // sends 502 with 498 and saves nothing.
                    if (remoteResult != null && remoteResult.ret == 0 && remoteResult.author_base_info != null && remoteResult.author_base_info.isIntectInfo()) {
                        AuthorTask$AuthorPageResult savePageResult = new AuthorTask$AuthorPageResult();


                        //author info
                        if (remoteResult.author_info_update_time == pageBody.author_info_update_time && pageBody.author_info_update_time > 0) {

                            // Same positive time sent and echoed, e.g. 1700 both ways, means the
                            // section is unchanged. The cached base info and the cached other
                            // entries that pass isIntectInfo are copied. If 0 was sent, or 1800
                            // comes back, the else branch takes the server's copy instead.
                            savePageResult.author_base_info = new AuthorBaseInfo(localResult.author_base_info);

                            if (localResult.author_other_info != null && localResult.author_other_info.size() > 0) {
                                savePageResult.author_other_info = new ArrayList<>();
                                for (AuthorTask$AuthorOtherInfo info : localResult.author_other_info) {
                                    if (info.isIntectInfo()) {
                                        savePageResult.author_other_info.add(new AuthorTask$AuthorOtherInfo(info));
                                    }
                                }

                            } else {
                                savePageResult.author_other_info = null;
                            }

                        } else {
                            // Server copy: other entries are filtered and the complete ones
                            // copied; an empty or missing list is saved as null.
                            remoteResult.author_other_info = filterOtherList(remoteResult.author_other_info);
                            savePageResult.author_base_info = new AuthorBaseInfo(remoteResult.author_base_info);

                            if (remoteResult.author_other_info != null && remoteResult.author_other_info.size() > 0) {
                                savePageResult.author_other_info = new ArrayList<>();
                                for (AuthorTask$AuthorOtherInfo info : remoteResult.author_other_info) {
                                    if (info.isIntectInfo()) {
                                        savePageResult.author_other_info.add(new AuthorTask$AuthorOtherInfo(info));
                                    }
                                }
                            } else {
                                savePageResult.author_other_info = null;
                            }
                        }


                        //comic list
                        if (remoteResult.comi_list_update_time == pageBody.comi_list_update_time && pageBody.comi_list_update_time > 0) {

                            // Unchanged comic list: cached complete entries are kept, but each
                            // takes the praise count of the first server entry with the same
                            // comic_id. E.g. cached comic 42 with 5 praises and a server entry 42
                            // with 9 saves 9. Comics absent from the server list keep their cached
                            // count.
                            if (localResult.comi_list != null && localResult.comi_list.size() > 0) {
                                savePageResult.comi_list = new ArrayList<>();

                                for (AuthorTask$AuthorComicInfo info : localResult.comi_list) {
                                    if (info.isIntectInfo()) {
                                        AuthorTask$AuthorComicInfo comicInfo = new AuthorTask$AuthorComicInfo(info);

                                        if (remoteResult.comi_list != null && remoteResult.comi_list.size() > 0) {
                                            for (AuthorTask$AuthorComicInfo remoteInfo : remoteResult.comi_list) {
                                                if (comicInfo.comic_id == remoteInfo.comic_id) {
                                                    comicInfo.comic_praise_count = remoteInfo.comic_praise_count;
                                                    break;
                                                }
                                            }
                                        }
                                        savePageResult.comi_list.add(comicInfo);
                                    }
                                }
                            } else {
                                savePageResult.comi_list = null;
                            }
                        } else {
                            // Changed list: the server's entries are filtered for completeness and
                            // duplicate ids before copying, and no cached entry survives.
                            remoteResult.comi_list = filterComicList(remoteResult.comi_list);

                            if (remoteResult.comi_list != null && remoteResult.comi_list.size() > 0) {
                                savePageResult.comi_list = new ArrayList<>();
                                for (AuthorTask$AuthorComicInfo info : remoteResult.comi_list) {
                                    if (info.isIntectInfo()) {
                                        savePageResult.comi_list.add(new AuthorTask$AuthorComicInfo(info));
                                    }
                                }
                            } else {
                                savePageResult.comi_list = null;
                            }
                        }


                        //favor list
                        if (remoteResult.favor_list_update_time == pageBody.favor_list_update_time && pageBody.favor_list_update_time > 0) {

                            // The favor list follows the same rules as the comic list, including
                            // the praise-count refresh from matching server entries.
                            if (localResult.favor_list != null && localResult.favor_list.size() > 0) {
                                savePageResult.favor_list = new ArrayList<>();

                                for (AuthorTask$AuthorComicInfo info : localResult.favor_list) {
                                    if (info.isIntectInfo()) {
                                        AuthorTask$AuthorComicInfo comicInfo = new AuthorTask$AuthorComicInfo(info);

                                        if (remoteResult.favor_list != null && remoteResult.favor_list.size() > 0) {
                                            for (AuthorTask$AuthorComicInfo remoteInfo : remoteResult.favor_list) {
                                                if (comicInfo.comic_id == remoteInfo.comic_id) {
                                                    comicInfo.comic_praise_count = remoteInfo.comic_praise_count;
                                                    break;
                                                }
                                            }
                                        }


                                        savePageResult.favor_list.add(comicInfo);
                                    }
                                }
                            } else {
                                savePageResult.favor_list = null;
                            }
                        } else {
                            remoteResult.favor_list = filterComicList(remoteResult.favor_list);

                            if (remoteResult.favor_list != null && remoteResult.favor_list.size() > 0) {
                                savePageResult.favor_list = new ArrayList<>();
                                for (AuthorTask$AuthorComicInfo info : remoteResult.favor_list) {
                                    if (info.isIntectInfo()) {
                                        savePageResult.favor_list.add(new AuthorTask$AuthorComicInfo(info));
                                    }
                                }
                            } else {
                                savePageResult.favor_list = null;
                            }
                        }


                        // The success event goes out before the merged page is written to BaseDB.
                        sendEventWithValue(502, 499);
                        BaseDB.saveAuthorPage(savePageResult);

                    } else {
                        sendEventWithValue(502, 498);
                    }

                } else {
                    sendEventWithValue(502, 498);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns copies of complete entries,
     * keeping each comic_id once with the first occurrence winning; e.g. [42 'A', 7 '', 42 'B']
     * gives only a copy of 42 'A'. The result can be an empty list when no entry is complete.
     */
    private static List<AuthorTask$AuthorComicInfo> filterComicList(List<AuthorTask$AuthorComicInfo> list) {
        List<AuthorTask$AuthorComicInfo> result = null;
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            HashSet<Long> set = new HashSet<>();
            for (AuthorTask$AuthorComicInfo c : list) {
                if (c.isIntectInfo() && !set.contains(c.comic_id)) {
                    result.add(new AuthorTask$AuthorComicInfo(c));
                    set.add(c.comic_id);
                }
            }
        }
        return result;
    }

    /**
     * Like filterComicList without the id check: null for null or empty input, else copies of
     * entries passing isIntectInfo, possibly an empty list.
     */
    private static List<AuthorTask$AuthorOtherInfo> filterOtherList(List<AuthorTask$AuthorOtherInfo> list) {
        List<AuthorTask$AuthorOtherInfo> result = null;
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            for (AuthorTask$AuthorOtherInfo info : list) {
                if (info.isIntectInfo()) {
                    result.add(new AuthorTask$AuthorOtherInfo(info));
                }
            }
        }
        return result;
    }

    //====================================================
    //  Event
    //====================================================

    @Override
    public final void onEvent(ComiTaskEvent event) {

    }
}
