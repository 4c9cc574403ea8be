/*
 * Runs one of three search jobs chosen by taskType: a keyword search, loading history and hot
 * keywords, or saving history. Results are kept in fields and announced through
 * sendEventWithValue, with value 499 on success paths and 498 on failure paths. The hot-keyword
 * job first reads a cached reply from BaseDB key 7 and announces it, then sends the cached
 * updatetime to the server and replaces the cache when the server returns a non-empty list.
 * History is stored as JSON under key 8.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.stat.BaseStat;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Search
 *
 */

public class SearchTask extends ComiTaskBase {

    /**
     * Filtered, id-sorted results of the last keyword search; set only when the request succeeds.
     */
    private List<SearchTask$SearchResultContent> searchResults;
    /**
     * Hot keywords read from local storage, kept only when their list is non-empty.
     */
    private SearchTask$SearchHotResult cachedHotResult;
    /**
     * Latest server reply, also written to storage key 7.
     */
    private SearchTask$SearchHotResult remoteHotResult;
    /**
     * Loaded from key 8 by task type 2 and written back by task type 3, which stores whatever this
     * field holds, null included.
     */
    private List<String> historyKeywords;

    /**
     * keywords
     */
    private String keyword;

    private SearchTask$SearchTaskListener listener;

    /**
     * 1 searches, 2 loads history and hot keywords, 3 saves history; other values do nothing.
     */
    private int taskType;

    @Override
    protected final void runTask() {
        switch (taskType) {
            case 1: { // search by keyword
                // The keyword is also part of the request's MD5 sign.
                SearchTask$SearchBody body = new SearchTask$SearchBody();
                body.keyword = keyword;

                ProtocolRequest$Builder<SearchTask$SearchResult, SearchTask$SearchBody> requestBuilder = new ProtocolRequest$Builder<>(
                        BaseConfig.searchInfoUrl(), SearchTask$SearchResult.class);
                requestBuilder.method = Request.Method.POST;
                requestBuilder.body = body;
                ProtocolRequest<SearchTask$SearchResult, SearchTask$SearchBody> request = requestBuilder.build();

                SearchTask$SearchResult result = null;
                try {
                    result = performRequest(request).result;
                } catch (VolleyError volleyError) {
                    volleyError.printStackTrace();
                }

                // A null list counts as failure even when ret is 0.
                if (result != null && result.ret == 0 && result.search_result_list != null) {
                    // keep complete entries with distinct ids, ordered by id
                    List<SearchTask$SearchResultContent> filtered = new ArrayList<>();
                    Set<Long> ids = new HashSet<>();
                    for (SearchTask$SearchResultContent content : result.search_result_list) {
                        // Example: ids 5, 3, 5, 9 with all entries complete keep the first 5, then
                        // 3 and 9, later sorted to 3, 5, 9.
                        if (content.isIntect() && !ids.contains(content.id)) {
                            filtered.add(content);
                            ids.add(content.id);
                        }
                    }
                    // Sorts with compareTo, ascending by id.
                    Collections.sort(filtered);
                    searchResults = filtered;

                    // Success reports type 499 with value 499; every failure reports 498.
                    sendEventWithValue(499, 499);

                    BaseStat.reportSearchTime((int) result.mNetworkTimeMs);
                } else {
                    sendEventWithValue(499, 498);
                }
                break;
            }

            case 2: { // load search history and hot keywords
                // 搜索历史
                SearchTask$SearchHistoryResult historyResult = null;
                // A missing or empty string skips parsing and leaves historyKeywords unchanged.
                String jsonHistory = BaseDB.loadJsonString(8);
                if (!TextTool.isEmpty(jsonHistory)) {
                    historyResult = ComiParser.fromJson(jsonHistory, SearchTask$SearchHistoryResult.class);
                }

                if (historyResult != null) {
                    // A parsed result with a null keywords list still sets historyKeywords to
                    // null.
                    historyKeywords = historyResult.keywords;
                }

                // 最新的
                long updateTime = 0;

                // 先在本地拿数据
                String jsonHot = BaseDB.loadJsonString(7);
                SearchTask$SearchHotResult localResult = null;
                if (!TextTool.isEmpty(jsonHot)) {
                    localResult = ComiParser.fromJson(jsonHot, SearchTask$SearchHotResult.class);
                }

                if (localResult != null) {
                    // The cached time is sent even when its list is empty; without any cache, 0 is
                    // sent.
                    updateTime = localResult.updatetime;
                    if (localResult.hot_list != null && localResult.hot_list.size() > 0) {
                        cachedHotResult = localResult;
                        // Type 501 reports the cached list before the request starts.
                        sendEventWithValue(501, 499);
                    }
                }


                SearchTask$SearchHotBody body = new SearchTask$SearchHotBody();
                // Example: a cache with updatetime 1200 sends 1200, which also enters the MD5
                // sign.
                body.updatetime = updateTime;

                ProtocolRequest$Builder<SearchTask$SearchHotResult, SearchTask$SearchHotBody> requestBuilder = new ProtocolRequest$Builder<>(
                        BaseConfig.searchHotUrl(), SearchTask$SearchHotResult.class);
                requestBuilder.method = Request.Method.POST;
                requestBuilder.body = body;
                ProtocolRequest<SearchTask$SearchHotResult, SearchTask$SearchHotBody> request = requestBuilder.build();

                SearchTask$SearchHotResult result = null;
                try {
                    result = performRequest(request).result;
                } catch (VolleyError volleyError) {
                    volleyError.printStackTrace();
                }

                // Only a non-empty server list replaces the stored JSON; an empty list keeps the
                // old cache.
                if (result != null && result.ret == 0 && result.hot_list != null
                        && result.hot_list.size() > 0) {
                    BaseDB.saveJsonString(7, ComiParser.toJson(result));

                    remoteHotResult = result;
                    sendEventWithValue(502, 499);
                } else if (!(localResult != null && localResult.hot_list != null && localResult.hot_list.size() > 0)) {
                    sendEventWithValue(502, 498);
                }

                break;
            }

            case 3: { // save search history
                // Wraps the keywords in the history type so the stored JSON matches what task type
                // 2 parses.
                SearchTask$SearchHistoryResult result = new SearchTask$SearchHistoryResult();
                result.keywords = historyKeywords;
                BaseDB.saveJsonString(8, ComiParser.toJson(result));
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {
        switch (taskType) {
            case 1: {
                if (listener != null) {
                }

                break;
            }

            case 2: {

                if (listener != null) {
                    switch (event.type) {
                        case 501: {

                            if (cachedHotResult != null && cachedHotResult.hot_list != null && cachedHotResult.hot_list.size() > 0) {
                            }

                            break;
                        }

                        case 502: {

                            if (remoteHotResult != null && remoteHotResult.hot_list != null && remoteHotResult.hot_list.size() > 0) {
                            }

                            break;
                        }

                        default:
                            break;
                    }
                }


                break;
            }

            default:
                break;
        }
    }
}
