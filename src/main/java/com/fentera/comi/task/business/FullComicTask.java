/*
 * Loads one page of the comic list for a list type, order and request id. For a first page outside
 * multi_category, runTask first sends the filtered cached copy from BaseDB with event 501, then
 * posts a FullComiBody to the full comic URL. A reply with ret 0 becomes contentList and sends
 * event 502 with value 499, and a first-page reply is cached again. Any failure clears contentList
 * and sends 502 with value 498.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.ComicContent;
import com.fentera.comi.stat.BaseStat;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取全部漫画任务
 *
 */
@SuppressWarnings("ConstantConditions")
public class FullComicTask extends ComiTaskBase {
    private long       comicId;
    private int        pageSize;
    private int        pageDirection;
    private String     listType;
    private String     orderType;
    private long       reqId;
    private String     reqParam;
    private int        totalShowCount;

    /**
     * True when the network list is null or empty after filtering; it is updated only on a
     * successful reply.
     */
    private boolean    empty;

    /**
     * Filtered copy of the cached first page, set just before event 501.
     */
    private List<ComicContent> cachedList;
    /**
     * Filtered network list; null after a failed request.
     */
    private List<ComicContent> contentList;

    public FullComicTask() {
        super();
    }

    /**
     * Returns null or an empty list unchanged. Otherwise it builds a new list of the entries whose
     * isIntect() is true and leaves the input untouched; for example, three entries with one not
     * intact give two.
     */
    private static List<ComicContent> filterIntact(List<ComicContent> retList) {
        List<ComicContent> list = retList;
        if (list != null && list.size() > 0) {
            List<ComicContent> intactList = new ArrayList<>();
            for (ComicContent c : list) {
                if (c.isIntect()) {
                    intactList.add(c);
                }
            }
            list = intactList;
        }
        return list;
    }

    @Override
    protected final void runTask() {
        FullComicTask$FullComiBody body;
        FullComicTask$FullComiResult result;

        // The cache is read only for the first page (comic id 0, direction 2) and never for
        // multi_category. An empty or unparseable cache sends no 501 event.
        if (!"multi_category".equals(listType) && comicId == 0 && pageDirection == 2) {
            String jsonCache = BaseDB.loadListPageJson(this.listType, this.orderType, this.reqId);
            FullComicTask$FullComiResult cache = ComiParser.fromJson(jsonCache, FullComicTask$FullComiResult.class);
            if (cache != null && cache.content_list != null && cache.content_list.size() > 0) {
                this.cachedList = filterIntact(cache.content_list);
                sendEvent(501);
            }
        }

        body = new FullComicTask$FullComiBody();
        body.comic_id = comicId;
        body.page_size = pageSize;
        body.page_direction = pageDirection;
        body.list_type = listType;
        body.order_type = orderType;
        body.req_id = reqId;
        body.req_param = reqParam;
        body.total_show_count = totalShowCount;

        result = null;
        Response response;
        ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(BaseConfig.allComicUrl(), FullComicTask$FullComiResult.class);
        builder.method = Request.Method.POST;
        builder.body = body;
        ProtocolRequest request = builder.build();
        try {
            response = performRequest(request);
            // A VolleyError leaves result null, and a response without a parsed result also gives
            // null here.
            result = (FullComicTask$FullComiResult) response.result;
        } catch (VolleyError e) {
            e.printStackTrace();
        }

        if (result != null && result.ret == 0) {
            String json = null;

            // 走到这里，说明从网络获取到了最新的列表数据，如果是加载第一页，则需要缓存给下次使用
            if (comicId == 0 && pageDirection == 2) {
                // Serialized before filtering, so the cache keeps every entry and filterIntact
                // runs again on load. Unlike the read above, this also applies to multi_category.
                json = ComiParser.toJson(result);
            }
            this.contentList = filterIntact(result.content_list);
            this.empty = ( this.contentList == null || this.contentList.size() <= 0 );

            sendEventWithValue(502, 499);
            if (!TextTool.isEmpty(json)) {
                // Only first-page replies produced json, so other pages are never saved.
                BaseDB.saveListPage(this.listType, this.orderType, this.reqId, json);
            }
            // mNetworkTimeMs is narrowed to int for the report.
            BaseStat.reportComicListNetworkTime(this.listType, this.orderType, (int)result.mNetworkTimeMs);
        } else {
            // cachedList and empty keep their earlier values on failure.
            this.contentList = null;
            sendEventWithValue(502, 498);
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {
    }
}
