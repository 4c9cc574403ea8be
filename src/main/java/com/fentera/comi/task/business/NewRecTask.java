/*
 * Loads recommendation content pages from the server, keeping the first page in a JSON cache under
 * key 11 and tracking which items were read. Mode 4 may first show the cached first page (event
 * 1), then requests a page from pageContentId in pageDirection. Valid items are numbered, read
 * marks are copied from cachedContents and unread items are moved first; event 2 or 3 reports
 * success or failure. Mode 5 only re-marks the stored page against cachedContents and writes it
 * back.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.BaseContent;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.task.protocol.ProtocolResult;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 获取新版推荐数据的任务类
 */

public class NewRecTask extends ComiTaskBase
{
    /**
     * Selects the work in runTask: 4 loads a page, 5 re-marks the cache; other values do nothing.
     */
    private int mode;
    /**
     * Content id to page from; 0 means the first page, the only one read from and written to the
     * cache.
     */
    private long pageContentId;
    private int pageDirection;
    private int pageSize;
    /**
     * Valid items of the last successful request, unread first when it was the first page.
     */
    private List<NewRecContent> newContents;
    /**
     * Reference for markReadContents; filled from the stored page when empty.
     */
    private List<NewRecContent> cachedContents;
    /**
     * Stored first page ordered unread first, set before event 1.
     */
    private List<NewRecContent> sortedContents;
    /**
     * Items are numbered from indexOffset plus one.
     */
    private int indexOffset;
    /**
     * Id of the last valid item received, or of the stored page.
     */
    private long lastContentId;
    /**
     * True when the last successful request returned no valid items.
     */
    private boolean reachedEnd;

    /**
     * 根据缓存标记已读，同一漫画重复出现时标为已读
     */
    private void markReadContents(List<NewRecContent> receivedList)
    {
        if(null == receivedList || 0 >= receivedList.size())
        {
            return;
        }

        // With no cached contents nothing is marked, not even repeated comics within the list.
        if(null == cachedContents || 0 >= cachedContents.size())
        {
            return;
        }

        Set<Long> readedComices = new HashSet<Long>();

        for(NewRecContent recommendContent : receivedList)
        {
            // Only action types 2, 1 and 7 take part in the repeat check: a comic seen earlier in
            // the same list marks the later item read, e.g. two items for comic 9 leave the second
            // read without a cache lookup.
            if(recommendContent.getActionType() == 2 ||
                    recommendContent.getActionType() == 1 ||
                    recommendContent.getActionType() == 7)
            {
                if(readedComices.contains(recommendContent.getComicID()))
                {
                    recommendContent.have_read = true;
                    continue;
                }

                readedComices.add(recommendContent.getComicID());
            }

            // Otherwise the flag comes from the cached item with the same content_id; items not in
            // the cache keep their current flag.
            for(NewRecContent cachedContent : cachedContents)
            {
                if(cachedContent.content_id == recommendContent.content_id)
                {
                    recommendContent.have_read = cachedContent.have_read;
                    break;
                }
            }
        }
    }

    /**
     * 排序把没读过的向前排
     */
    private static List<NewRecContent> sortUnreadFirst(List<NewRecContent> contentList)
    {
        List<NewRecContent> sortedList = null;
        if(null == contentList || 0 >= contentList.size())
        {
            return sortedList;
        }

        // A stable split: [a read, b, c read, d] becomes [b, d, a, c].
        sortedList = new ArrayList<>();

        List<NewRecContent> unreadList = new ArrayList<>();
        List<NewRecContent> readedList = new ArrayList<>();

        for(NewRecContent content : contentList)
        {
            if(content.have_read)
            {
                readedList.add(content);
            }
            else
            {
                unreadList.add(content);
            }
        }

        if(0 < unreadList.size())
        {
            sortedList.addAll(unreadList);
        }

        if(0 < readedList.size())
        {
            sortedList.addAll(readedList);
        }

        return sortedList;
    }


    @Override
    protected final void runTask() {

        switch (mode)
        {
            // load the cache, then the page from the server
            case 4:
                if(0 == pageContentId)
                {
                    // Only the first page shows the stored page before the request; it also
                    // restores lastContentId.
                    final String json = BaseDB.loadJsonString(11);
                    final NewRecResult result = ComiParser.fromJson(json, NewRecResult.class);

                    if (null != result) {
                        lastContentId = result.last_content_id;
                        if(null == cachedContents || 0 == cachedContents.size())
                        {
                            // 如果内存中没有数据，把数据库中的数据直接作为缓存
                            cachedContents = result.content_list;
                        }
                        else
                        {
                            // 否则的话标记已读和未读
                            markReadContents(result.content_list);
                        }

                        sortedContents = sortUnreadFirst(result.content_list);
                        if(null != sortedContents && 0 < sortedContents.size())
                        {
                            // Event 1 is sent only when the stored page has items.
                            sendEvent(1);
                        }
                    }
                }

                // to load last and newest content of server
                final NewRecBody body = new NewRecBody();

                body.content_id = pageContentId;
                body.page_size = pageSize;
                body.page_direction = pageDirection;

                ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(
                        BaseConfig.newRecommendUrl(),
                        NewRecResult.class
                );
                builder.method = Request.Method.POST;
                builder.body = body;
                final ProtocolRequest request = builder.build();

                NewRecResult result = null;

                try
                {
                    result = (NewRecResult) performRequest(request).result;
                }
                catch(VolleyError e)
                {
                    e.printStackTrace();
                }

                // A VolleyError, null reply or non-zero ret leads to event 3 without touching the
                // cache.
                if(null != result && 0 == result.ret)
                {
                    newContents = new ArrayList<NewRecContent>();

                    int index = indexOffset;

                    if(null != result.content_list)
                    {
                        for(NewRecContent content : result.content_list)
                        {
                            // Each item is numbered before validity is checked, so dropped items
                            // still use up a number: with indexOffset 20 and three items whose
                            // second is invalid, the kept ones get 21 and 23.
                            content.index = ++index;
                            if(content.isIntect())
                            {
                                newContents.add(content);
                            }
                        }
                        result.content_list = newContents;
                    }

                    // last_content_id is rewritten to the last valid item; with none,
                    // lastContentId keeps its earlier value.
                    if(0 < newContents.size())
                    {
                        result.last_content_id = newContents.get(newContents.size() - 1).content_id;
                        lastContentId = result.last_content_id;
                    }

                    String json = null;

                    // Read marks are copied before serializing, so the cache keeps server order
                    // with flags, while newContents is re-sorted afterwards.
                    if(0 == pageContentId)
                    {
                        markReadContents(result.content_list);
                        json = ComiParser.toJson(result);

                        newContents = sortUnreadFirst(newContents);
                    }

                    reachedEnd = newContents != null && 0 < newContents.size()? false : true;

                    // Sent before the cache write; later pages leave json null and are never
                    // saved.
                    sendEvent(2);
                    if (!TextTool.isEmpty(json))
                    {
                        BaseDB.saveJsonString(11, json);
                    }
                }
                else
                {
                    sendEvent(3);
                }
                break;
            case 5:
                // Refreshes the stored page's flags from cachedContents and writes it back; with
                // nothing parsed it does nothing.
                NewRecResult local = ComiParser.fromJson(BaseDB.loadJsonString(11), NewRecResult.class);
                if(null != local)
                {
                    markReadContents(local.content_list);
                    String json = ComiParser.toJson(local);
                    BaseDB.saveJsonString(11, json);
                }
                break;
        }

    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {

    }

    /**
     * class of request body of home data
     */
    class NewRecBody extends ProtocolBody
    {
        /**
         * 0 asks for the first page.
         */
        public long content_id = 0;
        public int page_size;
        public int page_direction;

        NewRecBody()
        {
        }

        @Override
        public byte[] getBody()
        {
            // The sign is recomputed on every getBody call before the body is serialized.
            sign = TextTool.md5(getBaseSign() + ";SIGN_SALT");

            return ComiParser.toBytes(this);
        }
    }

    /**
     * for every content of recommend data
     */
    public static class NewRecContent extends BaseContent {
        public int content_praise;
        public int content_praise_count;
        public int content_post_count;

        /**
         * Position number set by runTask from indexOffset.
         */
        public int index;
        /**
         * Read flag, copied from cachedContents or set for repeated comics.
         */
        public boolean have_read;

        public NewRecContent()
        {
            content_praise = 0;
        }
    }

    /**
     * class of request protocol result of NewRecData
     */
    class NewRecResult extends ProtocolResult
    {
        /**
         * Zero means success.
         */
        public int ret;
        public String msg;
        /**
         * After runTask filters the list, id of the last valid item.
         */
        public long last_content_id;
        public List<NewRecContent> content_list;

        private NewRecResult()
        {
        }
    }
}
