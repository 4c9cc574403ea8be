/*
 * Performs the startup handshake and applies its reply. runTask resets upgrade-sensitive
 * preferences and sends the stored quick danmaku and dbclear times. It tries the primary handshake
 * URL, then the backup URL followed by a primary retry using the backup's hosts. A non-null result
 * updates the hosts, may wipe storage, starts splash or blacklist tasks, and stores quick danmaku,
 * welcome and gray settings. Event 499 then carries 499 or 498 to onEvent, which passes it and the
 * result to listener.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseCache;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.event.BlackListActiveEvent;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.ComiTaskExecutor;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.PreferenceTool;
import com.fentera.comi.toolbox.TextTool;

import java.net.HttpURLConnection;

/**
 * APP在打开的时候,向服务器发送握手信息,获取最基本的信息
 *
 */
@SuppressWarnings("ConstantConditions")
public class HandshakeTask extends ComiTaskBase {
    /**
     * May be null, in which case the outcome is dropped.
     */
    public HandshakeTask$HandshakeTaskListener listener;
    /**
     * Created once and reused for all three possible requests, so the times set below go with
     * every attempt.
     */
    private final HandshakeTask$HandshakeBody  body = new HandshakeTask$HandshakeBody();
    private HandshakeTask$HandshakeResult result;

    @Override
    protected final void runTask() {
        Response response = null;

        final int lastVersion = PreferenceTool.getInt("last_version_code");
        // Runs once per upgrade, because storing the current version code afterwards makes later
        // launches of the same version skip the reset.
        if (AppInfo.getVersionCode() > lastVersion) {
            // 清除灰度占比,强制更新的hash值,清除提示标志
            PreferenceTool.putInt("gray_percent", 0);
            PreferenceTool.putString("gray_suffix", "");
            PreferenceTool.clearTipFlags();

            PreferenceTool.putInt("last_version_code", AppInfo.getVersionCode());
        }

        // If key 4 is empty or unparseable, quick_danmaku_update_time stays 0.
        String json = BaseDB.loadJsonString(4);
        if (!TextTool.isEmpty(json)) {
            HandshakeTask$DanmakuQuickSentence parsed = ComiParser.fromJson(json, HandshakeTask$DanmakuQuickSentence.class);
            if (parsed != null) {
                this.body.quick_danmaku_update_time = parsed.quick_danmaku_update_time;
            }
        }

        // 获取DB的时间戳,如果存在同时判断时间戳大小,如果服务器存在最新的时间戳,表示DB需要更新了,就需要清空一下
        // 第一次因为本地没有就无需清空,如果有,时间比较
        final boolean localDBTimeStampExist = (PreferenceTool.contains("dbclear_update_time"));
        // The presence flag must be taken before the write that follows a successful handshake,
        // because that write always creates the key.
        this.body.dbclear_update_time = PreferenceTool.getLong("dbclear_update_time");

        ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(BaseConfig.handshakeUrl(false), HandshakeTask$HandshakeResult.class);
        builder.method = Request.Method.POST;
        builder.body = this.body;
        ProtocolRequest request = builder.build();
        try {
            response = performRequest(request);
        } catch (VolleyError volleyError) {
            volleyError.printStackTrace();
        }
        // Falls back when the request threw, nothing was parsed, or the HTTP status is not 200.
        if (response == null || response.result == null || ((HandshakeTask$HandshakeResult) response.result).mStatusCode != HttpURLConnection.HTTP_OK) {
            // 如果第一次失败,就切换域名
            ProtocolRequest$Builder builderBak = new ProtocolRequest$Builder<>(BaseConfig.handshakeUrl(true), HandshakeTask$HandshakeResult.class);
            builderBak.method = Request.Method.POST;
            builderBak.body = this.body;
            ProtocolRequest requestBak = builderBak.build();
            try {
                response = performRequest(requestBak);
            } catch (VolleyError volleyError) {
                volleyError.printStackTrace();
            }
            // The backup reply's status is not checked. Any parsed result supplies the hosts, and
            // the primary URL is rebuilt only after they are set.
            if (response != null && response.result != null) {
                // 使用备用域名获取新的镜像地址,并重新再来一次
                HandshakeTask$HandshakeResult bakResult = (HandshakeTask$HandshakeResult) response.result;
                BaseConfig.setImgHost(bakResult.base_img_host);
                BaseConfig.setBaseHost(bakResult.base_protocol_host);
                BaseConfig.setBackupHost(bakResult.base_protocol_bak);
                ProtocolRequest$Builder retryBuilder = new ProtocolRequest$Builder<>(BaseConfig.handshakeUrl(false), HandshakeTask$HandshakeResult.class);
                retryBuilder.method = Request.Method.POST;
                retryBuilder.body = this.body;
                ProtocolRequest retryRequest = retryBuilder.build();
                try {
                    response = performRequest(retryRequest);
                    if (response != null) {
                        // Only the retry's result is kept. The backup reply itself never becomes
                        // this.result, and if the backup fails, result stays null.
                        this.result = (HandshakeTask$HandshakeResult) response.result;
                    }
                } catch (VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            }
        } else {
            this.result = (HandshakeTask$HandshakeResult) response.result;
        }

        // blacklist
        int blacklistSwitch = -1;
        // Together with a switch of -1, a time of 0 marks that no handshake result arrived, which
        // later skips both blacklist branches.
        long blacklistUpdateTime = 0;

        if (this.result != null) {
            // Storage is wiped only when a previous timestamp existed and differs from the
            // server's, for example stored 100 and server 120.
            if (localDBTimeStampExist && this.body.dbclear_update_time != this.result.dbclear_update_time) {
                PreferenceTool.clearAll();
                BaseDB.clearAll();
            }
            // Written after the wipe so that clearAll cannot erase the new timestamp.
            PreferenceTool.putLong("dbclear_update_time", this.result.dbclear_update_time);

            BaseConfig.setImgHost(this.result.base_img_host);
            BaseConfig.setBaseHost(this.result.base_protocol_host);
            BaseConfig.setBackupHost(this.result.base_protocol_bak);

            SplashInfoTask$SplashInfoResult splashResult = ComiParser.fromJson(PreferenceTool.getString("splashinfojson"),
                    SplashInfoTask$SplashInfoResult.class);
            // Missing or unparseable splash info counts as time 0, so any positive server time
            // submits SplashInfoTask; equal times do not.
            long localSplashUpdateTime = splashResult != null ? splashResult.update_time : 0;

            // 更新启动页信息
            if (this.result.splash_update_time > localSplashUpdateTime) {
                SplashInfoTask splashInfoTask = new SplashInfoTask();
                ComiTaskExecutor.getMainInstance().submit(splashInfoTask);
            }

            blacklistUpdateTime = this.result.blacklist_update_time;
            blacklistSwitch = this.result.blacklist_switch;

            // SpeedDanmaku Update
            if (this.result.danmaku_quick_sentence != null &&
                    this.result.danmaku_quick_sentence.quick_danmaku_update_time != this.body.quick_danmaku_update_time) {
                // Saved on any difference, not only a newer time, and stored whole so the next run
                // can read its time back.
                BaseDB.saveJsonString(4, ComiParser.toJson(this.result.danmaku_quick_sentence));
            }

            // An empty welcome leaves the stored value untouched.
            if (!TextTool.isEmpty(this.result.welcome)) {
                PreferenceTool.putString("welcom_anim_state", this.result.welcome);
            }

            // For example, stored 20 and server 30 stores 30 and clears gray_suffix, while server
            // 0 keeps 20.
            if (result.gray_percent != 0 && PreferenceTool.getInt("gray_percent", 0) != result.gray_percent) {
                PreferenceTool.putInt("gray_percent", result.gray_percent);
                PreferenceTool.putString("gray_suffix", "");
            }
        }

        // Runs even without a result; then the time is 0 and the switch is -1, so neither branch
        // fires.
        BlackListTask.BlackListResult blackListInfo = ComiParser.fromJson(PreferenceTool.getString("black_list_info"),
                BlackListTask.BlackListResult.class);
        long localBlacklistUpdateTime = blackListInfo != null ? blackListInfo.update_time : 0;
        // A newer server time hands off to BlackListTask with the local time and the switch, and
        // black_enable is not written here; for example, server 500 against local 400.
        if(blacklistUpdateTime > 0 && blacklistUpdateTime > localBlacklistUpdateTime) {
            BlackListTask blacklistTask = new BlackListTask(localBlacklistUpdateTime, blacklistSwitch);
            ComiTaskExecutor.getMainInstance().submit(blacklistTask);
        }else if(blacklistSwitch != -1){
            // Any switch other than 1 disables the blacklist. BlackListActiveEvent is posted only
            // when BaseCache's state actually changes.
            PreferenceTool.putInt("black_enable", blacklistSwitch);
            boolean isBlacklistEnable = blacklistSwitch == 1;
            if (BaseCache.isBlacklistEnabled() != isBlacklistEnable) {
                BaseCache.setBlacklistEnabled(isBlacklistEnable);
                BlackListActiveEvent activeEvent = new BlackListActiveEvent();
                activeEvent.enabled = isBlacklistEnable;
                EventCenter.post(activeEvent);
            }
        }

        // The type is always 499; the value separates success (499) from failure (498).
        sendEventWithValue(499, ((this.result != null) ? 499 : 498));
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {
        switch (event.type) {
            case 499:
                if (this.listener != null) {
                    this.listener.onResult(event.value, this.result);
                }
                break;
            default:
                break;
        }
    }
}
