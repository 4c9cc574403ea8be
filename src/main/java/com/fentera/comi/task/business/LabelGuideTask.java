/*
 * Fetches or saves label guide data, chosen by type. With type 1, runTask sends the update time of
 * the result cached under BaseDB key 9, keeps the server reply or falls back to the cached one,
 * stores changed replies, and sends event 499. onEvent then removes repeated comic IDs from every
 * label and, when cacheEnabled is set, puts the result in the static cachedResult. Type 2 only
 * stores operation as JSON under key 10.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.stat.EventReportBody;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.Iterator;
import java.util.List;

/**
 * 获取标签引导的信息
 *
 */
@SuppressWarnings("ConstantConditions")
public class LabelGuideTask extends ComiTaskBase {
    /**
     * Shared by all instances; written only from onEvent, when cacheEnabled is set and the result
     * passes its checks.
     */
    private static LabelGuideTask$LabelGuideResult cachedResult = null;

    /**
     * 1 fetches the guide and 2 saves operation; other values do nothing.
     */
    public int type;
    public boolean cacheEnabled;
    public EventReportBody.LabelGuideOperation operation;

    private LabelGuideTask$LabelGuideResult result;

    /**
     * Compares with equals, so equal values held in distinct Long objects count as matches.
     */
    private static int countOccurrences(List<Long> list, Long object) {
        int count = 0;
        for (Long element : list) {
            if (element.equals(object))
                count++;
        }
        return count;
    }

    public LabelGuideTask() {
        super();
    }

    private static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    @Override
    protected final void runTask() {
        if (type == 1) {
            LabelGuideTask$LabelGuideResult localInfo = null;
            String json = BaseDB.loadJsonString(9);
            if (!TextTool.isEmpty(json)) {
                localInfo = ComiParser.fromJson(json, LabelGuideTask$LabelGuideResult.class);
            }
            // 0 when nothing usable is cached.
            long localTime = (localInfo != null) ? localInfo.update_time : 0;

            LabelGuideTask$LabelGuideBody body = new LabelGuideTask$LabelGuideBody();
            body.update_time = localTime;

            LabelGuideTask$LabelGuideResult serverInfo = null;
            ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(BaseConfig.userLabelGuideUrl(), LabelGuideTask$LabelGuideResult.class);
            builder.method = Request.Method.POST;
            builder.body = body;
            ProtocolRequest request = builder.build();
            try {
                Response response = performRequest(request);
                // A thrown VolleyError leaves serverInfo null.
                serverInfo = (LabelGuideTask$LabelGuideResult) response.result;
            } catch (VolleyError e) {
                e.printStackTrace();
            }

            // 不论本地和服务器都失败的话用本地的(第一次使用也是null)
            if (serverInfo == null) serverInfo = localInfo;
            else {
                // Saved only when there is no cache or the update_time differs; for example,
                // cached 100 and server 100 skips the write.
                if (localInfo == null || localInfo.update_time != serverInfo
                        .update_time) {
                    BaseDB.saveJsonString(9, ComiParser.toJson
                            (serverInfo));
                }
            }

            this.result = serverInfo;

            // Sent even when result is null, for example on a first run with no network.
            sendEventWithValue(499, 499);
        } else if (type == 2) {
            if (operation != null) {
                BaseDB.saveJsonString(10, ComiParser.toJson(operation));
            }
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {
        // Nothing is deduplicated or cached unless ret is 0 and all four lists are non-empty.
        if (this.result == null || this.result.ret != 0 || isEmpty(result.female_labels) ||
                isEmpty(result.male_labels) || isEmpty(result.comic_list) || isEmpty(result.label_list)) {
            return;
        }
        // 去除原列表中同一个漫画ID重复的情况
        for (LabelGuideTask$Label2CoimcItem label : result.male_labels) {
            // Removing through the iterator while counting over the same list keeps the last copy
            // of each ID: [5, 7, 5] drops the first 5, leaving [7, 5].
            Iterator<Long> iterator = label.comic_ids.iterator();
            while (iterator.hasNext()) {
                Long element = iterator.next();
                if (countOccurrences(label.comic_ids, element) > 1) {
                    iterator.remove();
                }
            }
        }
        // The same pass for female labels.
        for (LabelGuideTask$Label2CoimcItem label : result.female_labels) {
            Iterator<Long> iterator = label.comic_ids.iterator();
            while (iterator.hasNext()) {
                Long element = iterator.next();
                if (countOccurrences(label.comic_ids, element) > 1) {
                    iterator.remove();
                }
            }
        }
        // The lists inside result have been changed in place before it is shared through
        // cachedResult.
        if (this.cacheEnabled) cachedResult = this.result;
    }
}
