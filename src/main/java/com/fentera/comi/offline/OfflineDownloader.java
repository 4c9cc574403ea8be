/*
 * Process-wide holder of the episode download entities, keyed by comic and episode id. cancel
 * looks the entity up with a fresh EpisodeKey and marks it -2. It then zeroes the pending and
 * completed byte counts and posts a runnable on the scheduler's handler. Last, it submits an
 * EpEntitySaveTask to the main ComiTaskExecutor, so the new status and the reset state reach the
 * database.
 */
package com.fentera.comi.offline;

import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.task.ComiTaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于下载一个Episode的图片等资源
 */
public class OfflineDownloader {

    private static OfflineDownloader instance = new OfflineDownloader();
    public ConcurrentHashMap<EpisodeInfo.EpisodeKey, EpDownloadEntity> entities = new ConcurrentHashMap<>();
    private final String waitLock = "waitobj";

    private boolean paused = false;
    private int activeCount = 0;

    DownloadScheduler scheduler;
    ArrayList<Object> listeners = new ArrayList<>();

    public OfflineDownloader() {
    }

    public static OfflineDownloader getInstance() {
        return instance;
    }

    public final void cancel(long comicId, long epId) {
        EpisodeInfo.EpisodeKey key = new EpisodeInfo.EpisodeKey(comicId, epId);
        EpDownloadEntity entity = entities.get(key);
        // Unknown entries, and entries already at status -2, return at once, so a repeated cancel
        // does no work and saves nothing.
        if(entity == null || entity.status == -2) {
            return ;
        }

        // Pending bytes are reset only while status is 3 or 1. Completed bytes are reset below
        // whatever the earlier status was.
        if((entity.status == 3 || entity.status == 1) && entity.detail.resources != null) {
            for(EpDownloadEntityPrivate.ResourceDownInfo downInfo : entity.detail.resources) {
                if (downInfo != null) {
                    downInfo.pendingBytes = 0;
                }
            }
        }
        entity.status = -2;

        if(entity.status == -2 && entity.detail.resources != null){
            // clean download data
            for(EpDownloadEntityPrivate.ResourceDownInfo downInfo : entity.detail.resources) {
                if (downInfo != null) {
                    downInfo.completedBytes = 0;
                }
            }
        }

        // The handler post happens only after a scheduler has been set.
        if(getInstance().scheduler != null) {
            getInstance().scheduler.handler.post(new Runnable() {
                @Override
                public void run() {
                    for(Object o : getInstance().listeners) {
                    }
                }
            });
        }
        EpDownloadEntityPrivate.EpEntitySaveTask task = new EpDownloadEntityPrivate.EpEntitySaveTask(entity);
        ComiTaskExecutor.getMainInstance().submit(task);
    }
}
