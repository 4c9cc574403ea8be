/*
 * Shows cached events first, then asks the server for a newer list. runTask sends 501 when the
 * JSON cache has events, posts the cached update_time, and saves a newer or first response before
 * sending 502 with 499. 502 with 498 is sent only when neither source produced events. onEvent
 * sorts the matching result by event_order and removes events outside their time window, but only
 * while a listener is set. Without a listener, results stay unsorted and unfiltered.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.ComiParser;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EventListTask extends ComiTaskBase {

    private EventListTask$EventListTaskListener listener;
    private EventListTask$EventListResult localResult;
    private EventListTask$EventListResult remoteResult;

    // drops events whose start/end window does not include the current time
    private static void filterEvents(List<EventListTask$EventItem> events) {
        if (null != events) {
            Iterator<EventListTask$EventItem> iterator = events.iterator();
            while(iterator.hasNext()){
                EventListTask$EventItem item = iterator.next();
                // Events with a zero or negative start or end are always kept. Times are treated
                // as seconds and scaled by 1000 to compare with the millisecond clock, so a start
                // of 1000 becomes 1000000 ms.
                if (item.event_start_time > 0 && item.event_end_time > 0
                        && (
                        item.event_start_time * 1000 > System.currentTimeMillis()
                                || item.event_end_time * 1000 < System.currentTimeMillis()
                )
                        ) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {
        if (listener != null) {
            switch (event.type) {
                case 501:
                    // This list is non-empty here, since 501 is sent only then. Sorting happens
                    // before filtering.
                    Collections.sort(localResult.event_list);
                    filterEvents(localResult.event_list);
                    break;
                case 502:
                    if (event.value == 499) {
                        // The remote list may be null. filterEvents already ignores null.
                        if (remoteResult.event_list != null) {
                            Collections.sort(remoteResult.event_list);
                        }
                        filterEvents(remoteResult.event_list);
                    }
                    break;
            }
        }
    }

    @Override
    protected final void runTask() {
        EventListTask$EventListBody eventListBody = new EventListTask$EventListBody();
        // A null parse result means no cache, and update_time is then sent as 0.
        localResult = ComiParser.fromJson(BaseDB.loadJsonString(3), EventListTask$EventListResult.class);
        boolean localSucc = false;

        if (localResult != null) {
            eventListBody.update_time = localResult.update_time;
            if (localResult.event_list != null && localResult.event_list.size() > 0) {
                localSucc = true;
                // 设置本地活动信息，直接发送数据完成消息
                sendEventWithValue(501, 499);
            }
        }

        ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(
                BaseConfig.eventListInfoUrl(),
                EventListTask$EventListResult.class);
        builder.method = Method.POST;
        builder.body = eventListBody;
        ProtocolRequest protocolRequest = builder.build();

        try {
            remoteResult = (EventListTask$EventListResult) performRequest(protocolRequest).result;
        } catch (VolleyError volleyError) {
            volleyError.printStackTrace();
        }
        // Saved when strictly newer than the cache, or when the cache had no timestamp. For
        // example, cached 100 and remote 100 is ignored, and if cached events exist, no 502 is
        // sent at all.
        if (remoteResult != null && (
                remoteResult.update_time > eventListBody.update_time
                        || eventListBody.update_time == 0)) {
            // The whole remote result is cached, including its update_time for the next request.
            BaseDB.saveJsonString(3, ComiParser.toJson(remoteResult));
            sendEventWithValue(502, 499);
        } else if (!localSucc) {
            sendEventWithValue(502, 498);
        }
    }
}
