/*
 * Shows the comic category list from the local store first and then refreshes it from the server.
 * Cached JSON in slot 2 is parsed and passed through sanitizeCategories, and event 501 reports 499
 * if a list resulted, else 498. A signed POST then sends the cached update_time, and the reply is
 * filtered through the same sanitizer. Event 502 reports 501 for a changed list, 502 for an
 * unchanged one and 498 for a failed request. Only a changed reply is written back to the store,
 * as the full unfiltered response.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.CategoryInfo;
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

public class CategoryTask extends ComiTaskBase {

    private CategoryBody    body = new CategoryBody();
    /**
     * Sanitized list from the local cache; null when nothing was cached or the cache was empty.
     */
    private List<CategoryItem> categories = null;       // 本地分类
    /**
     * Sanitized list from the server reply; stays null when the request fails or the reply has no
     * categories.
     */
    private List<CategoryItem> filteredCategories = null;     // 网络分类

    /**
     * Returns null for null or empty input, otherwise a new list keeping the first item per
     * category_id with a title, a cover url and a positive count, sorted by category_order. E.g.
     * id 3 (order 2), id 5 (order 1), id 3 (order 0) gives [5, 3 (order 2)].
     */
    private static List<CategoryItem> sanitizeCategories(List<CategoryItem> rawCategories) {
        List<CategoryItem> filteredCategories = null;

        // 过滤不合法数据
        if (rawCategories != null && rawCategories.size() > 0) {
            filteredCategories = new ArrayList<>();

            Set<Long> ids = new HashSet<>();
            for (CategoryItem item : rawCategories) {
                if (!ids.contains(item.category_id)
                        && !TextTool.isEmpty(item.category_title)
                        && !TextTool.isEmpty(item.category_cover_url)
                        && item.category_comic_count > 0) {
                    filteredCategories.add(item);
                    ids.add(item.category_id);
                }
            }

            // Collections.sort is stable, so items with equal category_order keep their input
            // order.
            Collections.sort(filteredCategories);
        }

        return filteredCategories;
    }

    @Override
    protected final void runTask() {
        boolean loadOK = false;
        boolean requestOK = false;
        boolean categoryChanged = false;

        // 读取本地缓存，发送事件
        CategoryResult localResult = ComiParser.fromJson(BaseDB.loadJsonString(2), CategoryResult.class);
        // Without a local result, body.update_time stays 0 and categories stays null.
        if (localResult != null) {
            body.update_time = localResult.update_time;
            categories = localResult.category_list;
        }

        // 过滤掉不合法分类数据
        categories = sanitizeCategories(categories);

        // 先返回本地分类（501：读取缓存完成）
        loadOK = (categories != null);
        // loadOK tests only for null, so a cache whose items were all filtered out still reports
        // 499 with an empty list.
        sendEventWithValue(501, loadOK ? 499 : 498);

        // 发送请求
        ProtocolRequest$Builder<CategoryResult, CategoryBody> builder = new ProtocolRequest$Builder<>(
                BaseConfig.categoryListUrl(),
                CategoryResult.class);

        builder.method = Request.Method.POST;
        builder.body = body;
        ProtocolRequest request = builder.build();

        CategoryResult categoryResult;
        try {
            categoryResult = (CategoryResult) performRequest(request).result;
        } catch (VolleyError error) {
            error.printStackTrace();
            categoryResult = null;
        }

        if (categoryResult != null && categoryResult.ret == 0) {
            requestOK = true;

            // 复制协议分类数据，过滤数据
            List<CategoryItem> rawCategories = null;
            if (categoryResult.category_list != null) {
                rawCategories = new ArrayList<>();
                for (CategoryItem item : categoryResult.category_list) {
                    // Items without a cover url are dropped at this point, and the survivors are
                    // new CategoryItem objects built by the copy constructor rather than the
                    // parsed ones.
                    if (!TextTool.isEmpty(item.category_cover_url)) {
                        rawCategories.add(new CategoryItem(item));
                    }
                }
            }

            // Items dropped by the sanitizer are excluded here; a reply where every item is
            // dropped yields an empty, non-null list.
            filteredCategories = sanitizeCategories(rawCategories);

            // 判断分类是否有更新
            categoryChanged = (filteredCategories != null)
                    && ((body.update_time == 0) || (categoryResult.update_time > body.update_time));
        }

        // 发送请求完成事件（502：请求完成）
        int status = (requestOK ? (categoryChanged ? 501 : 502) : 498);
        // With update_time 0 sent, any non-null filtered list counts as changed; otherwise the
        // server timestamp must be strictly greater. E.g. sent 100 and received 100 gives 502,
        // while received 120 gives 501.
        sendEventWithValue(502, status);

        if (categoryChanged) {
            // The whole response is saved, not filteredCategories, so the next run filters it
            // again on load; the update_time inside it becomes the next request's timestamp.
            BaseDB.saveJsonString(2, ComiParser.toJson(categoryResult));
        }

        if (requestOK) {
            // The network time is narrowed to int for the report, which happens only after a
            // successful request.
            BaseStat.reportCategoryListTime((int) categoryResult.mNetworkTimeMs);
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {

    }

    public class CategoryBody extends ProtocolBody {
        public long 			update_time;  // 漫画分类列表时间戳

        @Override
        public byte[] getBody() {
            // The signature covers the base sign and update_time, recomputed on every
            // serialization.
            sign = TextTool.md5(getBaseSign() + ";" + update_time + ";fentera");
            return ComiParser.toBytes(this);
        }
    }

    private static class CategoryResult extends ProtocolResult {
        public int 					ret;                // 错误码：0成功
        public String 				msg;		        // 失败,返回原因
        public long                 update_time;        // 漫画分类列表时间戳。
        public List<CategoryItem>   category_list;      // 分类列表
    }

    public static class CategoryItem  extends CategoryInfo implements Comparable<CategoryItem> {

        public int 					category_order;	        // 分类排序值，越小越靠前
        public String 				category_cover_url;		// 漫画分类图片的URL
        public int                  category_comic_count;  // 分类下漫画数量

        /**
         * A null argument leaves every field at its default.
         */
        public CategoryItem(CategoryItem item) {
            if (item != null) {
                category_id = item.category_id;
                category_order = item.category_order;
                category_title = item.category_title;
                category_cover_url = item.category_cover_url;
                category_comic_count = item.category_comic_count;
            }
        }

        @Override
        public int compareTo(CategoryItem another) {
            // Orders by category_order ascending using comparisons rather than subtraction, so
            // extreme order values cannot overflow.
            return (category_order == another.category_order)
                    ? 0
                    : ((category_order < another.category_order) ? -1 : 1);
        }
    }
}
