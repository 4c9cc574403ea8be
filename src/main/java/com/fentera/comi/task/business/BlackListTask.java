/*
 * Fetches the blacklist with a signed POST that carries the previous update timestamp. When the
 * server answers ret 0, it stores the raw result JSON and the constructor's enable flag in
 * preferences, and collects the ids of type-1 entries. It then updates BaseCache and posts a
 * BlackListActiveEvent. A VolleyError or a non-zero ret leaves preferences and cache unchanged and
 * posts no event.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseCache;
import com.fentera.comi.event.BlackListActiveEvent;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.task.protocol.ProtocolResult;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.PreferenceTool;
import com.fentera.comi.toolbox.TextTool;

import java.util.HashSet;
import java.util.List;

/**
 * 黑名单请求任务
 */
public class BlackListTask extends ComiTaskBase {
    private static final String TAG = BlackListTask.class.getSimpleName();

    /**
     * 黑名单开启标记，由构造函数传入
     */
    private int       enableFlag = -1;
    /**
     * Request payload; update_time is set once in the constructor and signed only when the body is
     * serialized.
     */
    private BlackListBody body = new BlackListBody();

    /**
     * 获取黑名单任务构建函数
     * @param _update_time 原黑名单更新时间戳
     * @param _enableFlag 当前黑名单开启标记
     */
    public BlackListTask(long _update_time, int _enableFlag) {
        body.update_time = _update_time;
        this.enableFlag = _enableFlag;
    }

    @Override
    protected final void runTask() {
        // Builds a POST to the blacklist URL whose response is parsed into BlackListResult.
        ProtocolRequest$Builder<BlackListResult, BlackListBody> builder = new ProtocolRequest$Builder<>(
                BaseConfig.blackListInfoUrl(),
                BlackListResult.class);

        builder.method = Request.Method.POST;
        builder.body = body;
        ProtocolRequest request = builder.build();

        BlackListResult blackListResult;
        // performRequest is used synchronously here; a VolleyError is logged and treated like a
        // failed reply, so the success block is skipped.
        try {
            blackListResult = (BlackListResult) performRequest(request).result;
        } catch (VolleyError error) {
            error.printStackTrace();
            blackListResult = null;
        }

        // Only ret 0 counts as success; any other code keeps the previously stored data and cache.
        if (blackListResult != null && blackListResult.ret == 0) {
            // 持久化结果
            PreferenceTool.putString("black_list_info", ComiParser.toJson(blackListResult));
            // The stored flag is the one given to the constructor, not a value from the response.
            PreferenceTool.putInt("black_enable", enableFlag);

            // 提取类型为1的黑名单id列表
            HashSet<Long> comicBlacklistIds = null;
            // A reply without black_list leaves the set null, and null is what reaches BaseCache;
            // an empty list gives an empty set instead.
            if (blackListResult.black_list != null) {
                comicBlacklistIds = new HashSet<>();
                for (BlackList _info : blackListResult.black_list) {
                    // Other types are dropped and duplicates collapse, e.g. entries (7,type 1),
                    // (8,type 2), (7,type 1) yield the set {7}.
                    if (_info.type == 1) {
                        comicBlacklistIds.add(_info.id);
                    }
                }
            }

            // 更新黑名单开启标记、黑名单id列表，发送通知
            BlackListActiveEvent event = new BlackListActiveEvent();
            // Any flag other than 1, including the default -1, means disabled.
            event.enabled = enableFlag == 1;
            BaseCache.setBlacklistEnabled(event.enabled);
            BaseCache.setBlacklistIds(comicBlacklistIds);
            // The cache is written before posting, so handlers that read BaseCache see the new
            // values.
            EventCenter.post(event);
        }
    }

    /**
     * 黑名单协议请求结构
     */
    public class BlackListBody extends ProtocolBody {
        public long         update_time;    // 原黑名单信息更新时间戳

        @Override
        public byte[] getBody() {
            // The signature joins the base sign and update_time with ';', and it is recomputed on
            // each call so it always matches the current update_time.
            sign = TextTool.md5(getBaseSign() + ";" + update_time + ";fentera");
            return ComiParser.toBytes(this);
        }
    }

    /**
     * 黑名单协议反馈结构
     */
    public static class BlackListResult extends ProtocolResult {
        public int          ret;            // 错误码：0成功
        public String       msg;            // 失败,返回原因
        public long         update_time;    // 黑名单更新时间戳
        public List<BlackList> black_list;
    }

    /**
     * 黑名单信息内部结构
     */
    public static class BlackList {
        public long id;     // 黑名单id
        public int  type;   // 名单类型
    }
}
