/*
 * Background task that decides whether an app update is available and reports it through
 * EventCenter. It reads the cached server answer from BaseDB and asks the server only when forced
 * or when the caller's update time is newer than the cache. It then builds a ComiUpdater from the
 * answer it uses. Depending on update type, network and version, it either starts a download and
 * posts from onComplete, or posts an AppUpdateEvent at once. Forced checks take at least two
 * seconds.
 */
package com.fentera.comi.update;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.download.ComiFileDownloader$ComiFileDownloadListener;
import com.fentera.comi.download.HttpDownloader;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.DeviceInfo;
import com.fentera.comi.toolbox.FileTool;
import com.fentera.comi.toolbox.TextTool;

import java.io.File;
import java.util.Collections;

public class UpdateInfoTask extends ComiTaskBase implements ComiFileDownloader$ComiFileDownloadListener {
    /**
     * When set, the check always asks the server, posts a no-update event when nothing comes back,
     * waits out the minimum duration and never downloads automatically.
     */
    public boolean forceRefresh = false;
    private ComiUpdater updater = null;
    /**
     * Caller's update time, compared with the cached answer's update_time to decide whether to ask
     * the server.
     */
    private long localUpdateTime;

    public UpdateInfoTask(long localUpdateTime) {
        super();
        tag = "com.fentera.comi.task.business.ComiTaskBase";
        this.localUpdateTime = localUpdateTime;
    }

    /**
     * Only forced checks are delayed. Example: started 500 ms ago, it sleeps 1500 ms, so the check
     * lasts about two seconds.
     */
    private void sleepToMinDuration(long taskTime) {
        if (forceRefresh) {
            long cost = System.currentTimeMillis() - taskTime;
            if (cost < 2 * 1000) {
                try {
                    Thread.sleep(2 * 1000 - cost);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String apkBaseName(String version) {
        // Keeps the last path segment of the version name, so a version with slashes still names
        // one file in the update folder. Examples: 2.1.0 stays 2.1.0, a/b becomes b, and null
        // becomes the text null.
        return new File(String.valueOf(version)).getName();
    }

    /**
     * Posts an event with no updater and hasUpdate false, carrying only whether the check was
     * manual.
     */
    private static void postUpdateResult(boolean manualCheck) {
        AppUpdateEvent event = new AppUpdateEvent();
        event.updater = null;
        event.hasUpdate = false;
        event.manualCheck = manualCheck;
        EventCenter.post(event);
    }

    @Override
    protected final void runTask() {

        UpdateInfoTask$AppUpdateResult localResult = null;
        UpdateInfoTask$AppUpdateBody body = new UpdateInfoTask$AppUpdateBody();

        // Slot 1 holds the last server answer, and its update_time is sent in the request body.
        String updateString = BaseDB.loadJsonString(1);
        if (!TextTool.isEmpty(updateString)) {
            localResult = ComiParser.fromJson(updateString, UpdateInfoTask$AppUpdateResult.class);
            body.update_time = localResult.update_time;
        }

        boolean needServer = false;
        long taskStartTime = System.currentTimeMillis();

        // Stays null unless the server is asked. Example: cached update_time 100 with
        // localUpdateTime 120 asks the server; 100 or less reuses the cache; with no cache, any
        // positive localUpdateTime asks.
        UpdateInfoTask$AppUpdateResult result = null;

        // 强制刷新，或者本地记录的更新时间比缓存新时，请求服务器
        if (forceRefresh
                || (localResult != null && localUpdateTime > localResult.update_time)
                || (localResult == null && localUpdateTime > 0)) {
            ProtocolRequest$Builder builder
                    = new ProtocolRequest$Builder<>(BaseConfig.updateInfoUrl(),
                    UpdateInfoTask$AppUpdateResult.class);
            builder.method = Request.Method.POST;
            builder.body = body;

            ProtocolRequest request = builder.build();
            Response res = null;

            try {
                res = performRequest(request);
            } catch (VolleyError ex) {
                ex.printStackTrace();
            }

            // Only a parsed answer counts. It replaces the cache and marks the data as coming from
            // the server, which the update type rules below depend on.
            if (res != null && res.result != null) {
                needServer = true;
                result = (UpdateInfoTask$AppUpdateResult) res.result;
                BaseDB.saveJsonString(1, ComiParser.toJson(res.result));
            }
        }

        if (result == null) {
            // A forced check with no server answer ignores the cache and reports no update.
            if (forceRefresh) {
                //手动更新，没更新
                sleepToMinDuration(taskStartTime);
                postUpdateResult(true);
                return;
            } else {
                //自动更新，使用本地数据
                if (localResult != null) {
                    // An automatic check without server data falls back to the cache, and ends
                    // with no event when there is none.
                    result = localResult;
                } else {
                    return;
                }
            }
        }

        //已经拿到更新的内容
        if (result.update_action != null && result.update_action.size() > 0) {

            // Sorting fixes the order of actionSources. When several items match this source, the
            // URL of the last one is kept.
            Collections.sort(result.update_action);

            updater = new ComiUpdater();

            int actionSize = result.update_action.size();
            updater.actionSources = new String[actionSize];
            for (int i = 0; i < actionSize; ++i) {
                UpdateInfoTask$UpdateActionItem updateActionItem = result.update_action.get(i);
                if (updateActionItem.action_source.equals("fentera")) {
                    updater.downloadUrl = updateActionItem.action_url;
                }
                updater.actionSources[i] = updateActionItem.action_source;
            }

            if (updater != null) {
                updater.fileSize = 0;
                updater.updateLog = result.update_log;
                updater.version = result.version_name;
                updater.updateType = result.update_type;
                updater.manual = forceRefresh;
                updater.packageTime = result.package_time;

                String filename = BaseConfig.getAppDataDir();
                filename = FileTool.joinPath(filename, "update/" + apkBaseName(updater.version) + ".apk");
                updater.localPath = filename;

                if (result.update_action != null) {
                    for (UpdateInfoTask$UpdateActionItem item : result.update_action) {
                        if (TextTool.isEmpty(item.action_url) || !TextTool.isEqual(item.action_source, "fentera")) {
                            continue;
                        }

                        // Fetches the content length of each matching URL over the network on this
                        // task's thread, and the last one wins.
                        updater.fileSize = HttpDownloader.getContentLength(item.action_url);
                    }
                }

                // Counts as downloaded only when the file on disk has exactly the expected size
                // and that source is the only one, e.g. 5,000,000 bytes expected and 5,000,000 on
                // disk.
                if (updater.fileSize > 0
                        && FileTool.isRegularFile(filename)
                        && FileTool.getFileSize(filename) == updater.fileSize
                        && updater.actionSources.length == 1 && updater.actionSources[0].equals("fentera")) {
                    updater.downloaded = true;
                }

                // A cached type 1 answer whose package is not on disk becomes type 2, which makes
                // it eligible for the download below.
                if (!needServer && updater.updateType == 1 && !updater.downloaded) {
                    updater.updateType = 2;
                }

                // A forced check turns type 2 into type 1, so the automatic download below is
                // skipped.
                if (forceRefresh && updater.updateType == 2) {
                    updater.updateType = 1;
                }

                // Downloads only for a version_code newer than the installed one, and only when
                // update_condition and DeviceInfo's network type match one of the two pairs below.
                if (updater.updateType == 2 && !updater.downloaded && result.version_code > AppInfo.getVersionCode() ) {
                    boolean needUpdate = false;
                    if (result.update_condition == 1 && DeviceInfo.getNetworkType() == 110) {
                        needUpdate = true;
                    }
                    if (result.update_condition == 2 && DeviceInfo.getNetworkType() != 100) {
                        needUpdate = true;
                    }
                    if (needUpdate) {
                        updater.downloadListener = this;
                        updater.startDownload();
                        // Returns without posting: onComplete sends the event, and onFailed sends
                        // nothing.
                        return;
                    }

                }
            }

            sleepToMinDuration(taskStartTime);

            AppUpdateEvent event = new AppUpdateEvent();
            event.hasUpdate = updater != null;
            event.updater = updater;

            // An answer that is not newer than the installed build is reported as no update, e.g.
            // server 42 with 42 installed.
            if (result.version_code <= AppInfo.getVersionCode()) {
                event.hasUpdate = false;
            }

            EventCenter.post(event);
        } else {
            // With no actions, only forced checks report anything.
            if (forceRefresh) {
                sleepToMinDuration(taskStartTime);
                postUpdateResult(true);
            }
        }
    }

    @Override
    public final void onComplete(String downloadUrl, String localPath) {

        AppUpdateEvent event = new AppUpdateEvent();
        event.hasUpdate = updater != null;
        event.updater = updater;

        // Always true here, because the download only starts for a newer version_code.
        event.hasUpdate = true;

        EventCenter.post(event);
    }

    @Override
    public final void onProgress(String downloadUrl, String localPath, long dataCount) {

    }

    /**
     * Failures post no event, so an automatic download that fails stays silent.
     */
    @Override
    public final void onFailed(String downloadUrl, String localPath) {

    }
}
